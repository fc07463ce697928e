/*
 * A serializable bean holding one user's identity, company, department and contact data plus many
 * int permission flags. Each has/can/is method reads a single flag and answers true only when it
 * equals 1. The static getOptCode uses no instance state: it picks an operation code and a flag
 * from the global AppUrls.API_VERSION and the number passed in. isApproved also ignores this
 * object and asks the database helper's user-info DAO for the current user. Equality rests on uid
 * alone, and getCname falls back to the company name when cname is null.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 后台用户数据Model
 */
public class UserModel implements Serializable {

    /**
     * The two status groups reuse the values 0 and 1, so a stored int alone does not show which
     * group it came from; WORK_STATUS_UNKNOW is the only value here outside the 0/1 pair.
     */
    public static final int WORK_ACTIVE = 1; //工作状态活跃
    public static final int WORK_INACTIVE = 0; //工作状态不活跃
    public static final int WORK_STATUS_WORK = 1; //工作中
    public static final int WORK_STATUS_REST = 0; //休息中
    public static final int WORK_STATUS_UNKNOW = 2; //未设置状态时的缺省状态

    public static final int T_OUT_ENGINEER = 0; //外勤工程师
    public static final int T_ONLINE_ENGINEER = 1; //线上工程师

    /**
     * Values for the choosed field; hasChoosed tests against 1, the same value as HAS_CHOOSED, so
     * any other stored value reads as not chosen.
     */
    public static final int HAS_CHOOSED = 1; //已选中
    public static final int UN_CHOOSED = 0; //未选中

    private int uid;
    /**
     * These strings stay null until a setter runs; getCname is the only getter that replaces a
     * null with another value.
     */
    private String account, name, namePinyin, calias, address, phone, city, skill, av, levelname, email, autograph, cname, dpart, department_name;
    private int department_id, status, hasinfo, auth, companyid, supervise_qual;
    /**
     * Starts at 2 rather than 0, so an object whose level is never set reports 2 from getLevel and
     * toString.
     */
    private int level = 2;
    /**
     * Where a has/can method exists (qual, acc_qual, chat, svr_list_qual), only the value 1 counts
     * as yes; 0, 2 or -1 all read as no. pay_qual, contract_qual, bind_qual and dev_qual are
     * reachable only through their raw getters.
     */
    private int qual, dev_qual, bind_qual, acc_qual, pay_qual, contract_qual, chat, svr_list_qual; //邀请人的权限
    private int edit;
    private int contacts_id;
    private String companyname;
    private boolean isApproved;
    private int duty_ctrl_qual, solu_paper_qual, part_recommend, present_qual, dispatch_qual;
    private int is_attached, is_company_normal;
    private int authed, is_admin, company_num, steward;
    /**
     * isSelected and choosed are two separate selection states: setSelected changes only
     * isSelected, and hasChoosed reads only choosed, so setting one leaves the other unchanged.
     */
    private boolean isSelected;
    private long sl_id;
    /**
     * setProtype stores the caller's list reference itself, so later changes the caller makes to
     * that list show up here and in toString.
     */
    private List<LevelModel> protype; //维护类型
    private int choosed; //选中状态
    private int svr_local_qual;
    private int brand_mgr_qual; //维修品牌管理
    private int steward_qual;
    /**
     * setSvr_scope and getSvr_scope pass the same array reference in and out, so changing an
     * element through either side changes this object.
     */
    private String[] svr_scope; //服务范围
    private int ste_uid; //管家信息
    private int income_qual;

    /**
     * 根据当前接口版本和传入的编号返回 {操作码, 标志位}
     */
    public static int[] getOptCode(int opt) {
        // These defaults stand when API_VERSION is neither 0 nor 1, giving {0, 1} for any opt.
        int optCode = 0;
        boolean xbool = true;

        // Versions 0 and 1 split opt at 1000000 in opposite directions: opt = 1200000 gives {118,
        // 0} under version 0 and {113, 1} under version 1, while opt = 500 gives {118, 1} and
        // {113, 0}.
        switch (AppUrls.API_VERSION) {
            case 0:
                optCode = 118;
                if (opt >= 1000000) {
                    xbool = false;
                }
                break;
            case 1:
                optCode = 113;
                if (opt < 1000000) {
                    xbool = false;
                }
                break;
        }

        // The boolean becomes 1 or 0 so both results fit in one int array: index 0 holds the code
        // and index 1 the flag.
        return new int[]{optCode, xbool ? 1 : 0};
    }

    /**
     * Like every has/can/is method that follows, this compares the backing int with exactly 1
     * rather than testing for nonzero.
     */
    public boolean canChat() {
        return chat == 1;
    }
    public boolean hasAccQual() {
        return acc_qual == 1;
    }

    public boolean canEdit(){
        return edit == 1;
    }

    public boolean hasInviteQual() {
        return qual == 1;
    }

    public boolean hasServedListQual() {
        return svr_list_qual == 1;
    }

    public boolean hasStewardQual() {
        return steward_qual == 1;
    }

    public boolean hasSuperviseQual() {
        return supervise_qual == 1;
    }

    public boolean hasPresentQual() {
        return present_qual == 1;
    }

    public boolean hasSoluPaperQual() {
        return solu_paper_qual == 1;
    }

    public boolean hasChoosed() {
        return choosed == 1;
    }

    public boolean hasDutyCtrlQual() {
        return duty_ctrl_qual == 1;
    }

    public boolean hasPartRecommendQual() {
        return part_recommend == 1;
    }

    public boolean hasDispatchQual() {
        return dispatch_qual == 1;
    }

    public boolean hasSvrLocalQual() {
        return svr_local_qual == 1;
    }

    public boolean hasIncomeQual() {
        return income_qual == 1;
    }

    public boolean hasBrandMgrQual(){
        return brand_mgr_qual == 1;
    }

    public boolean isAdmin() {
        return is_admin == 1;
    }

    /**
     * steward holds the user's own steward flag, while steward_qual behind hasStewardQual is a
     * separate permission; the two can differ.
     */
    public boolean isSteward() {
        return steward == 1;
    }

    public int getDispatch_qual() {
        return dispatch_qual;
    }

    public void setDispatch_qual(int dispatch_qual) {
        this.dispatch_qual = dispatch_qual;
    }

    public int getSupervise_qual() {
        return supervise_qual;
    }

    public void setSupervise_qual(int supervise_qual) {
        this.supervise_qual = supervise_qual;
    }

    public int getSvr_local_qual() {
        return svr_local_qual;
    }

    public void setSvr_local_qual(int svr_local_qual) {
        this.svr_local_qual = svr_local_qual;
    }

    public int getSvr_list_qual() {
        return svr_list_qual;
    }

    public void setSvr_list_qual(int svr_list_qual) {
        this.svr_list_qual = svr_list_qual;
    }

    public List<LevelModel> getProtype() {
        return protype;
    }

    public void setProtype(List<LevelModel> protype) {
        this.protype = protype;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }
    public int getEdit() {
        return edit;
    }
    public void setEdit(int edit) {
        this.edit = edit;
    }

    public int getIs_attached() {
        return is_attached;
    }

    public void setIs_attached(int is_attached) {
        this.is_attached = is_attached;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getCompany_num() {
        return company_num;
    }

    public void setCompany_num(int company_num) {
        this.company_num = company_num;
    }

    public int getSteward() {
        return steward;
    }

    public void setSteward(int steward) {
        this.steward = steward;
    }

    /**
     * Reads only the boolean isSelected; the int choosed behind hasChoosed is not consulted.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getSl_id() {
        return sl_id;
    }

    public void setSl_id(long sl_id) {
        this.sl_id = sl_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getContacts_id() {
        return contacts_id;
    }

    public void setContacts_id(int contacts_id) {
        this.contacts_id = contacts_id;
    }

    /**
     * Accessors named CompanyName read and write the lowercase field companyname, the same field
     * getCname falls back to.
     */
    public String getCompanyName() {
        return companyname;
    }

    public void setCompanyName(String companyName) {
        this.companyname = companyName;
    }

    public int getQual() {
        return qual;
    }

    public void setQual(int qual) {
        this.qual = qual;
    }

    public int getAcc_qual() {
        return acc_qual;
    }

    public void setAcc_qual(int acc_qual) {
        this.acc_qual = acc_qual;
    }

    public int getAuthed() {
        return authed;
    }

    public void setAuthed(int authed) {
        this.authed = authed;
    }

    public String getDpart() {
        return dpart;
    }

    public void setDpart(String dpart) {
        this.dpart = dpart;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public int getIs_company_normal() {
        return is_company_normal;
    }

    public void setIs_company_normal(int is_company_normal) {
        this.is_company_normal = is_company_normal;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    /**
     * Returns cname when it is non-null, otherwise companyname, and null when both are null; an
     * empty cname is returned as it is, not replaced.
     */
    public String getCname() {
        return cname == null ? companyname : cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCalias() {
        return calias;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public int getHasinfo() {
        return hasinfo;
    }

    public void setHasinfo(int hasinfo) {
        this.hasinfo = hasinfo;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPay_qual() {
        return pay_qual;
    }

    public void setPay_qual(int pay_qual) {
        this.pay_qual = pay_qual;
    }

    public int getContract_qual() {
        return contract_qual;
    }

    public void setContract_qual(int contract_qual) {
        this.contract_qual = contract_qual;
    }

    public int getBind_qual() {
        return bind_qual;
    }

    public void setBind_qual(int bind_qual) {
        this.bind_qual = bind_qual;
    }

    public int getDev_qual() {
        return dev_qual;
    }

    public void setDev_qual(int dev_qual) {
        this.dev_qual = dev_qual;
    }

    /**
     * The result depends only on the current user returned by the database helper, so every
     * instance gives the same answer at a given moment: true when no current user is found or that
     * user's companyid is positive, false when one exists with companyid 0 or below.
     */
    public boolean isApproved() {
        // 以当前登录用户是否已加入公司为准
        UserModel ownUserModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // The null test comes first so a missing current user falls through to true instead of
        // calling getCompanyid on null.
        if (ownUserModel != null && ownUserModel.getCompanyid() <= 0) {
            return false;
        }
        return true;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain UserModel,
        // even with the same uid.
        if (o == null || getClass() != o.getClass()) return false;

        UserModel userModel = (UserModel) o;

        // Only uid is compared, so two objects with different names or flags but the same uid are
        // equal, and equals-based lookups find a user by uid alone.
        return uid == userModel.uid;
    }

    public String[] getSvr_scope() {
        return svr_scope;
    }

    public void setSvr_scope(String[] svr_scope) {
        this.svr_scope = svr_scope;
    }

    public int getSte_uid() {
        return ste_uid;
    }

    public void setSte_uid(int ste_uid) {
        this.ste_uid = ste_uid;
    }

    public int getSteward_qual() {
        return steward_qual;
    }

    public void setSteward_qual(int steward_qual) {
        this.steward_qual = steward_qual;
    }

    public int getBrand_mgr_qual() {
        return brand_mgr_qual;
    }

    public void setBrand_mgr_qual(int brand_mgr_qual) {
        this.brand_mgr_qual = brand_mgr_qual;
    }

    @Override
    public String toString() {
        // svr_scope goes through Arrays.toString so its elements print instead of the array's
        // identity text, and a null array prints as null. Not every field is printed: address,
        // email, cname, the department fields, is_admin and income_qual are among those left out,
        // so a new field shows here only if added by hand.
        return "UserModel{" +
                "uid=" + uid +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", namePinyin='" + namePinyin + '\'' +
                ", companyid=" + companyid +
                ", companyname='" + companyname + '\'' +
                ", calias='" + calias + '\'' +
                ", level=" + level +
                ", levelname='" + levelname + '\'' +
                ", city='" + city + '\'' +
                ", skill='" + skill + '\'' +
                ", status=" + status +
                ", av='" + av + '\'' +
                ", hasinfo=" + hasinfo +
                ", auth=" + auth +
                ", qual=" + qual +
                ", dev_qual=" + dev_qual +
                ", bind_qual=" + bind_qual +
                ", edit=" + edit +
                ", acc_qual=" + acc_qual +
                ", pay_qual=" + pay_qual +
                ", contract_qual=" + contract_qual +
                ", chat=" + chat +
                ", phone='" + phone + '\'' +
                ", svr_list_qual=" + svr_list_qual +
                ", duty_ctrl_qual=" + duty_ctrl_qual +
                ", solu_paper_qual=" + solu_paper_qual +
                ", part_recommend=" + part_recommend +
                ", protype=" + protype +
                ", present_qual=" + present_qual +
                ", dispatch_qual=" + dispatch_qual +
                ", steward=" + steward +
                ", isSelected=" + isSelected +
                ", supervise_qual=" + supervise_qual +
                ", steward_qual=" + steward_qual +
                ", choosed=" + choosed +
                ", is_attached=" + is_attached +
                ", is_company_normal=" + is_company_normal +
                ", authed=" + authed +
                ", sl_id=" + sl_id +
                ", svr_scope=" + Arrays.toString(svr_scope) +
                ", ste_uid=" + ste_uid +
                '}';
    }

    public int getPart_recommend() {
        return part_recommend;
    }

    public void setPart_recommend(int part_recommend) {
        this.part_recommend = part_recommend;
    }

    public int getSolu_paper_qual() {
        return solu_paper_qual;
    }

    public void setSolu_paper_qual(int solu_paper_qual) {
        this.solu_paper_qual = solu_paper_qual;
    }

    /**
     * setChoosed accepts any int unchecked; only 1 reads as chosen through hasChoosed.
     */
    public int getChoosed() {
        return choosed;
    }

    public void setChoosed(int choosed) {
        this.choosed = choosed;
    }

    public int getDuty_ctrl_qual() {
        return duty_ctrl_qual;
    }

    public void setDuty_ctrl_qual(int duty_ctrl_qual) {
        this.duty_ctrl_qual = duty_ctrl_qual;
    }

    public int getPresent_qual() {
        return present_qual;
    }

    public void setPresent_qual(int present_qual) {
        this.present_qual = present_qual;
    }

    public int getIncome_qual() {
        return income_qual;
    }

    /**
     * Only income_qual equal to 1 makes hasIncomeQual return true.
     */
    public void setIncome_qual(int income_qual) {
        this.income_qual = income_qual;
    }
}
