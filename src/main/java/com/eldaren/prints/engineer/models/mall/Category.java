/*
 * Describes one mall category: id, name, icon text, description, display position and styling
 * values. All fields are set and read unchecked, and toString prints every one of them.
 */
package com.eldaren.prints.engineer.models.mall;

import java.io.Serializable;

public class Category implements Serializable {

    /**
     * T_FRISH, T_SECEND and T_THRID carry 1, 2 and 3; no setter here checks vertical or any other
     * field against them, and an int left unset reads 0, matching none.
     */
    public static final int T_FRISH = 1;
    public static final int T_SECEND = 2;
    public static final int T_THRID = 3;

    /**
     * 分类id
     */
    private int curid;
    /**
     * 分类名
     */
    private String curname;
    /**
     * 图标
     */
    private String curicon;
    /**
     * 分类描述
     */
    private String curdesc;
    /**
     * 第几分类显示
     */
    private int vertical;
    /**
     * 同级列数
     */
    private int horizontal;
    /**
     * title名字
     */
    private String title;
    /**
     * 参考googg play中应用的
     */
    private String curmark;
    /**
     * url 图标
     */
    private String icon;
    /**
     * 字体颜色
     */
    private String font_color;

    public String getCurdesc() {
        return curdesc;
    }

    public String getCuricon() {
        return curicon;
    }

    public int getCurid() {
        return curid;
    }

    public String getCurmark() {
        return curmark;
    }

    public String getCurname() {
        return curname;
    }

    public String getFont_color() {
        return font_color;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getVertical() {
        return vertical;
    }

    public void setCurdesc(String curdesc) {
        this.curdesc = curdesc;
    }

    /**
     * curicon and icon are two separate String fields; setting one leaves the other unchanged.
     */
    public void setCuricon(String curicon) {
        this.curicon = curicon;
    }

    public void setCurid(int curid) {
        this.curid = curid;
    }

    public void setCurmark(String curmark) {
        this.curmark = curmark;
    }

    public void setCurname(String curname) {
        this.curname = curname;
    }

    /**
     * font_color is stored as plain text; no color format is parsed or checked.
     */
    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    /**
     * horizontal is stored as given; a 0 or negative column count is not rejected here.
     */
    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    /**
     * Strings are wrapped in single quotes, so curname A with curid 5 begins Category{curid=5,
     * curname='A', and an unset string shows as 'null'.
     */
    @Override
    public String toString() {
        return "Category{" +
                "curid=" + curid +
                ", curname='" + curname + '\'' +
                ", curicon='" + curicon + '\'' +
                ", curdesc='" + curdesc + '\'' +
                ", vertical=" + vertical +
                ", horizontal=" + horizontal +
                ", title='" + title + '\'' +
                ", curmark='" + curmark + '\'' +
                ", icon='" + icon + '\'' +
                ", font_color='" + font_color + '\'' +
                '}';
    }
}
