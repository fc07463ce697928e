/*
 * Shows one enterprise customer row. The constructor inflates the list-item layout, caches its
 * child views in a CompanyViewHolder stored as that layout's tag, and binds the model through
 * setCompanyInfo. setContactGson swaps in another model and rebinds the same inflated views, so a
 * row can be reused for a different company. The showSteward flag is fixed at construction and
 * decides whether the id section, with its auto-add and steward labels, appears at all.
 */
package com.eldaren.prints.engineer.ui.view.steward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;

/**
 * 企业客户
 */
@SuppressLint("ViewConstructor")
public class CustomerCompanyItemView extends FrameLayout {
    /**
     * Current model, read on every bind and replaced by setContactGson.
     */
    private CustomerCompanyModel companyModel = null;
    private boolean showSteward = false;
    /**
     * Inflated row layout, kept so that rebinding can reach the holder stored in its tag.
     */
    private View itemView = null;

    public CustomerCompanyItemView(Context context, CustomerCompanyModel gson, boolean show_steward) {
        super(context);
        this.companyModel = gson;
        showSteward = show_steward;
        setupView(context);
    }

    private void setCompanyInfo(View v) {
        CompanyViewHolder holder = (CompanyViewHolder) v.getTag();
        // The enterprise icon serves as both the placeholder and the error image for the avatar.
        ImageLoader.getInstance().loadAvatar(companyModel.getFac_av(), holder.iconView,
                R.mipmap.icon_enterprise, R.mipmap.icon_enterprise, true);
        holder.nameView.setText(companyModel.getFac_name());
        // Default steward badge rule: shown only when getSteward() is 1. If the id section is
        // visible and a steward exists, the same rule is applied again below.
        holder.stewardStateView.setVisibility(companyModel.getSteward() == 1 ? View.VISIBLE : View.GONE);

        if (!showSteward) {
            holder.idLayout.setVisibility(View.GONE);
        } else {
            holder.idLayout.setVisibility(View.VISIBLE);
            // A value of 1 shows the auto-add label; any other value hides it.
            if (companyModel.getFactory_is_temp() == 1) {
                holder.autoAddStateView.setVisibility(View.VISIBLE);
            } else {
                holder.autoAddStateView.setVisibility(View.GONE);
            }

            // With no steward (value 0) the "no steward" label appears, and the steward badge
            // keeps the visibility set above.
            if (companyModel.getExist_steward() == 0) {
                holder.stewardNoView.setVisibility(View.VISIBLE);
            } else {
                holder.stewardNoView.setVisibility(View.GONE);
                if (companyModel.getSteward() == 1) {
                    holder.stewardStateView.setVisibility(View.VISIBLE);
                } else {
                    holder.stewardStateView.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void setupView(Context context) {
        // The layout is inflated without a parent and is attached to this FrameLayout just below.
        itemView = View.inflate(context, R.layout.view_customer_company_list_item, null);
        final CompanyViewHolder holder = new CompanyViewHolder();

        holder.iconView = (ImageView) itemView.findViewById(R.id.customer_company_icon_niv);
        holder.nameView = (TextView) itemView.findViewById(R.id.company_name_tv);
        holder.autoAddStateView = (TextView) itemView.findViewById(R.id.auto_add_state_tv);
        holder.stewardStateView = (TextView) itemView.findViewById(R.id.steward_state_tv);
        holder.stewardNoView = (TextView) itemView.findViewById(R.id.steward_no_tv);
        holder.headerLayout = (LinearLayout) itemView.findViewById(R.id.header);
        holder.headerTextView = (TextView) itemView.findViewById(R.id.headerText);
        holder.idLayout = (LinearLayout) itemView.findViewById(R.id.id_is_show);

        addView(itemView);

        // The tag must be set before setCompanyInfo runs, because that method reads the holder
        // back from the tag.
        itemView.setTag(holder);
        setCompanyInfo(itemView);
    }

    /**
     * Rebinds the existing child views to the new model; nothing is inflated again.
     */
    public void setContactGson(CustomerCompanyModel gson) {
        companyModel = gson;
        setCompanyInfo(itemView);
    }
}
