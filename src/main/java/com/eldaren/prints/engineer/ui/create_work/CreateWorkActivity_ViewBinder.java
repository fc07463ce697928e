/*
 * Implements Butter Knife's ViewBinder for CreateWorkActivity by returning, as the Unbinder, a new
 * CreateWorkViewBinder built from the target, finder and source.
 */
package com.eldaren.prints.engineer.ui.create_work;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CreateWorkActivity_ViewBinder implements butterknife.internal.ViewBinder<CreateWorkActivity>
{
	@Override
	public Unbinder bind(Finder finder, CreateWorkActivity target, Object source)
	{
		return new CreateWorkViewBinder<>(target, finder, source);
	}
}
