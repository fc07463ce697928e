/*
 * Holds a product's name, introduction, c_name, two string lists and two int flags, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor form
 * a pair that must read values in the same order they were written. CREATOR connects them for the
 * platform.
 */
package com.eldaren.prints.engineer.models.company_home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductDetailModel implements Parcelable {

    private String name;
    private String introduce;
    private String c_name;
    private List<String> pic_key;
    private List<String> pic;
    private int my_company;
    private int is_power;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getPic_key() {
        return pic_key;
    }

    public List<String> getPic() {
        return pic;
    }

    public int getMy_company() {
        return my_company;
    }

    public String getC_name() {
        return c_name;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPic_key(List<String> pic_key) {
        this.pic_key = pic_key;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setMy_company(int my_company) {
        this.my_company = my_company;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    /**
     * No-argument constructor for creating an object and filling it through the setters.
     */
    public ProductDetailModel() {

    }

    /**
     * Reads fields in write order: name, introduce, pic, pic_key, my_company, is_power, c_name.
     * c_name comes last here even though it is declared third. If writeToParcel wrote c_name first
     * while this constructor kept its order, name would receive the c_name string and every later
     * field would be read one slot off.
     */
    protected ProductDetailModel(Parcel in) {
        name = in.readString();
        introduce = in.readString();
        // createStringArrayList builds a new list, so the result does not share a list with the
        // sender. A list written as null reads back as null.
        pic = in.createStringArrayList();
        pic_key = in.createStringArrayList();
        my_company = in.readInt();
        is_power = in.readInt();
        c_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(introduce);
        // pic is written before pic_key to match the order the constructor reads them.
        dest.writeStringList(pic);
        dest.writeStringList(pic_key);
        dest.writeInt(my_company);
        dest.writeInt(is_power);
        dest.writeString(c_name);
    }

    /**
     * createFromParcel hands the parcel to the protected constructor. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ProductDetailModel> CREATOR = new Creator<ProductDetailModel>() {
        @Override
        public ProductDetailModel createFromParcel(Parcel in) {
            return new ProductDetailModel(in);
        }

        @Override
        public ProductDetailModel[] newArray(int size) {
            return new ProductDetailModel[size];
        }
    };
}
