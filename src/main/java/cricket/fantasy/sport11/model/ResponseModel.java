/*
 * Carries the values a server reply hands back: status and message text, ids, wallet figures and
 * flags as strings, single CategoryModel records and lists of CategoryModel. The class has getters
 * only, with no setter or constructor, and never assigns a field itself. Every value therefore
 * comes from outside these methods, for example through Java serialization, and each getter
 * returns null until then. Many values can be read under more than one getter name, and each name
 * simply returns its backing field unchanged.
 */
package cricket.fantasy.sport11.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field or a non-private method changes it, and objects serialized before the change
 * then fail to read back with InvalidClassException. Serializing an instance also writes its
 * CategoryModel records and lists, which succeeds only if CategoryModel is Serializable too.
 */
public class ResponseModel implements Serializable {

    /**
     * getStatus and getMessage return the reply's text exactly as received. Nothing here compares
     * or maps it, and an absent value reads as null, not as an empty string.
     */
    private String status;
    private String token;
    private String message;
    private String user_id;
    private String response;
    private String errorMessage;
    /**
     * Team1 and Team2 are separate from Team1_name and Team2_name. getTeam1 reads Team1, while
     * getTeam1_name and getTeam1Name both read Team1_name, and the same holds for the second team.
     */
    private String Team1;
    private String Team2;
    /**
     * Every list getter returns the stored ArrayList itself rather than a copy. A caller that adds
     * or removes items changes what every later reader of the same instance sees.
     */
    private ArrayList<CategoryModel> user_details;
    private ArrayList<CategoryModel> reffral_users;
    private ArrayList<CategoryModel> avtras;
    private ArrayList<CategoryModel> data;
    /**
     * Player lists come in look-alike pairs held in separate fields: keeper and wicket_kipper,
     * batsman and batsmanplayes, allrounder and allrounders, bowler and bowlers. getWicketKeepers
     * reads wicket_kipper and getBatsmen reads batsmanplayes, so players received under keeper or
     * batsman appear only through getKeeper or getBatsman.
     */
    private ArrayList<CategoryModel> keeper;
    private ArrayList<CategoryModel> batsman;
    private ArrayList<CategoryModel> allrounder;
    private ArrayList<CategoryModel> bowler;
    private ArrayList<CategoryModel> allrounders;
    private ArrayList<CategoryModel> links;
    private ArrayList<CategoryModel> state_list;

    private String total_teams;
    private ArrayList<CategoryModel> wicket_kipper;
    private ArrayList<CategoryModel> bowlers;
    private ArrayList<CategoryModel> batsmanplayes;
    private ArrayList<CategoryModel> user_team_list;
    private ArrayList<CategoryModel> match_list;
    /**
     * Wallet figures stay strings: a Total_Balance of "150.50" reaches the caller unparsed. Any
     * sum or comparison must convert it first, and must handle a null field before parsing.
     */
    private String Deposited;
    private String Winnings;
    private String Bonus;
    private String Total_Balance;
    private String points;

    public String getContest_Msg() {
        return Contest_Msg;
    }

    private String Contest_Msg;
    /**
     * Team_Count is read by getTeam_Count, getTeamCount and getUserTeamCount. Team_Point is read
     * only by getTeamPoints, and Contest_Count by getContest_Count and getContestCount.
     */
    private String Team_Count;
    private String Team_Point;
    private String Contest_Count;

    public ArrayList<CategoryModel> getMatch_Rules() {
        return Match_Rules;
    }

    private ArrayList<CategoryModel> Match_Rules;
    private String Sharing_Message;
    private String Shering_Img;
    private String Sharing_Link;
    private String User_Team_Master_Id;
    private String captain;
    /**
     * captain and vice_captain are also read by getCaptainId and getViceCaptainId.
     */
    private String vice_captain;
    private String otp;
    /**
     * otp_generate is read both by getOtp_generate and by getOtpRequired.
     */
    private String otp_generate;
    private String IsValid;
    private String Entry_Fee;
    private String Table_Referral_Code;
    private String Match_Start_Time;
    private String Match_Status;
    private String Current_Time;
    private String User_Name;
    private String User_Image;

    private String All_Gain_Rs;
    private ArrayList<CategoryModel> login_Banners;
    private ArrayList<CategoryModel> edit_profile_detials;
    private ArrayList<CategoryModel> Self_Details;


    private String TNC_Url;
    private String QR_url;
    private String Ref_Img;

    private String Page_Title;

    private ArrayList<CategoryModel> App_Details;

    private String Earning_String;
    private String Static_String;

    public ArrayList<CategoryModel> getPlayer_Status_List() {
        return Player_Status_List;
    }

    private ArrayList<CategoryModel> Player_Status_List;
    public String getRef_Msg() {
        return Ref_Msg;
    }

    private String Ref_Msg;
    private String Pan_No;
    private String Bank_No;
    /**
     * Verification flags are strings. getEmailStatus reads Is_Email_Verified and getBankStatus
     * reads Is_Bank_Verified, while Is_Pan_Verified is read only through getIs_Pan_Verified.
     * getBankNumber and getBank_No share Bank_No.
     */
    private String Is_Email_Verified;

    public String getPan_No() {
        return Pan_No;
    }

    public String getBank_No() {
        return Bank_No;
    }

    public String getIs_Email_Verified() {
        return Is_Email_Verified;
    }

    public String getIs_Pan_Verified() {
        return Is_Pan_Verified;
    }

    public String getIs_Bank_Verified() {
        return Is_Bank_Verified;
    }

    private String Is_Pan_Verified;
    private String Is_Bank_Verified;

    private String Series_Id;

public String getSeries_Id() {
        return Series_Id;
    }

    /**
     * is_maintenance is read both by getIs_maintenance and by getMaintenance.
     */
    private String is_maintenance;
    private String maintenance_icon;
    private String schedule_icon;
    private String schedule;
    /**
     * contestDetail is read by getContestDetail and getClosedContest. The contest_closed string is
     * a separate value, read by getContestClosed.
     */
    private CategoryModel contestDetail;
    private String paid_Amount;
    private String Coupon_Code;
    private String order_id;
    private String Order_Amount;
    private String Cashback;
    private String Discount;
    private String Is_Withdrow;
    private String Is_Kyc;
    private String Withdraw_msg;
    private String KYC_Message;
    /**
     * Paging values stay strings. getCurrent_Page and getCurrentPage read Current_Page, and
     * getTotal_Item and getTotalItems read Total_Item, so a reply carrying "2" and "45" returns
     * those strings under both names.
     */
    private String Current_Page;
    private String Total_Item;
    private ArrayList<CategoryModel> Wallet_Details;
    private ArrayList<CategoryModel> ScoreCard;
    /**
     * user_contest_list, user_team_list, match_list and ScoreCard can also be read as
     * getContestList, getTeamList, getMatchList and getScoreList.
     */
    private ArrayList<CategoryModel> user_contest_list;
    private ArrayList<CategoryModel> user_contest;
    private ArrayList<CategoryModel> OfferList;
    private String Offer_Master_Id;
    private ArrayList<CategoryModel> details;
    private String Referral_User_Count;
    private String Invite_rs;
    private String User_Referral_Code;
    /**
     * Match_Timing is read by getMatch_Timing and getMatchData, and Match_Start_Time by
     * getMatch_Start_Time and getMatchDate.
     */
    private CategoryModel Match_Timing;
    private ArrayList<CategoryModel> transection_list;
    private String Contest_Master_Id;
    private String Match_Id;
    private ArrayList<CategoryModel> upcoming;

    public String getShering_Img() {
        return Shering_Img;
    }

    public ArrayList<CategoryModel> getReferral_Friends() {
        return Referral_Friends;
    }

    private ArrayList<CategoryModel> Referral_Friends;
    /**
     * Order_Details is read under three names: getOrder_Details, getOrderDetail and getCategory.
     */
    private CategoryModel Order_Details;
    private ArrayList<CategoryModel> live;
    private ArrayList<CategoryModel> complted;
    private String Name;

    private ArrayList<CategoryModel> Coupon_List;
    /**
     * notification_list is also read by getNotificationList. The notification count is the
     * separate string Notification_Count.
     */
    private ArrayList<CategoryModel> notification_list;
    private ArrayList<CategoryModel> How_To_Play;
    private String contest_closed;
    private String Image_Url;

    public ArrayList<CategoryModel> getCoupon_List() {
        return Coupon_List;
    }

    private String Notification_Count;

    public ArrayList<CategoryModel> getOffer_detail() {
        return offer_detail;
    }

    private ArrayList<CategoryModel> offer_detail;
    private String Team1_name;
    private String Team2_name;
    private String Team1_Image;

    private String Team2_Image;
    private String Team_Title;
    private String Team_Title_Short;
    private String isJoinSameNewContest;

    public String getIsJoinSameNewContest() {
        return isJoinSameNewContest;
    }


    public String getUser_Image() {
        return User_Image;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getAll_Gain_Rs() {
        return All_Gain_Rs;
    }

    public String getTeam1_name() {
        return Team1_name;
    }

    public String getTeam2_name() {
        return Team2_name;
    }

    public String getTeam1_Image() {
        return Team1_Image;
    }

    public String getTeam2_Image() {
        return Team2_Image;
    }

    public String getTeam_Title() {
        return Team_Title;
    }

    public String getTeam_Title_Short() {
        return Team_Title_Short;
    }

    public String getTable_Referral_Code() {
        return Table_Referral_Code;
    }

    public String getMatch_Start_Time() {
        return Match_Start_Time;
    }

    public String getCurrent_Time() {
        return Current_Time;
    }

    public String getSharing_Link() {
        return Sharing_Link;
    }

    public String getSharing_Message() {
        return Sharing_Message;
    }

    public String getMatch_Id() {
        return Match_Id;
    }

    public String getContest_Master_Id() {
        return Contest_Master_Id;
    }

    public String getName() {
        return Name;
    }

    public String getInvite_rs() {
        return Invite_rs;
    }

    public String getNotification_Count() {
        return Notification_Count;
    }

    public CategoryModel getMatch_Timing() {
        return Match_Timing;
    }

    public CategoryModel getOrder_Details() {
        return Order_Details;
    }

    public ArrayList<CategoryModel> getScoreCard() {
        return ScoreCard;
    }

    public ArrayList<CategoryModel> getUser_Match() {
        return User_Match;
    }

    private ArrayList<CategoryModel> User_Match;

    public ArrayList<CategoryModel> getOfferList() {
        return OfferList;
    }

    public String getOrder_id() {
        return order_id;
    }

    public ArrayList<CategoryModel> getLogin_Banners() {
        return login_Banners;
    }

    public String getTNC_Url() {
        return TNC_Url;
    }

    public String getQR_url() {
        return QR_url;
    }

    public String getRef_Img() {
        return Ref_Img;
    }

    public String getPage_Title() {
        return Page_Title;
    }

    public String getEarning_String() {
        return Earning_String;
    }

    public String getUser_Referral_Code() {
        return User_Referral_Code;
    }

    public String getReferral_User_Count() {
        return Referral_User_Count;
    }


    public ArrayList<CategoryModel> getDetails() {
        return details;
    }

    public ArrayList<CategoryModel> getTransection_list() {
        return transection_list;
    }

    public String getOtp_generate() {
        return otp_generate;
    }

    public String getCaptain() {
        return captain;
    }

    public String getVice_captain() {
        return vice_captain;
    }

    public ArrayList<CategoryModel> getUser_contest_list() {
        return user_contest_list;
    }

    public ArrayList<CategoryModel> getWallet_Details() {
        return Wallet_Details;
    }

    public String getTeam_Count() {
        return Team_Count;
    }

    public String getContest_Count() {
        return Contest_Count;
    }

    public String getUser_Team_Master_Id() {
        return User_Team_Master_Id;
    }

    public String getTotal_teams() {
        return total_teams;
    }

    public ArrayList<CategoryModel> getWicket_kipper() {
        return wicket_kipper;
    }

    public ArrayList<CategoryModel> getBowlers() {
        return bowlers;
    }

    public ArrayList<CategoryModel> getBatsmanplayes() {
        return batsmanplayes;
    }

    public ArrayList<CategoryModel> getUser_team_list() {
        return user_team_list;
    }


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTeam1() {
        return Team1;
    }

    public String getTeam2() {
        return Team2;
    }

    public ArrayList<CategoryModel> getMatch_list() {
        return match_list;
    }

    public ArrayList<CategoryModel> getUser_details() {
        return user_details;
    }

    public ArrayList<CategoryModel> getReffral_users() {
        return reffral_users;
    }

    public ArrayList<CategoryModel> getAvtras() {
        return avtras;
    }

    public ArrayList<CategoryModel> getData() {
        return data;
    }

    public ArrayList<CategoryModel> getKeeper() {
        return keeper;
    }

    public ArrayList<CategoryModel> getBatsman() {
        return batsman;
    }

    public ArrayList<CategoryModel> getAllrounder() {
        return allrounder;
    }

    public ArrayList<CategoryModel> getBowler() {
        return bowler;
    }

    public ArrayList<CategoryModel> getAllrounders() {
        return allrounders;
    }

    public ArrayList<CategoryModel> getLinks() {
        return links;
    }

    public ArrayList<CategoryModel> getState_list() {
        return state_list;
    }

    public String getDeposited() {
        return Deposited;
    }

    public String getWinnings() {
        return Winnings;
    }

    public String getBonus() {
        return Bonus;
    }

    public String getTotal_Balance() {
        return Total_Balance;
    }

    public ArrayList<CategoryModel> getEdit_profile_detials() {
        return edit_profile_detials;
    }

    public String getPoints() {
        return points;
    }

    public ArrayList<CategoryModel> getApp_Details() {
        return App_Details;
    }

    public String getIs_Withdrow() {
        return Is_Withdrow;
    }

    public String getIs_Kyc() {
        return Is_Kyc;
    }

    public String getWithdraw_msg() {
        return Withdraw_msg;
    }

    public String getKYC_Message() {
        return KYC_Message;
    }

    public String getCurrent_Page() {
        return Current_Page;
    }

    public String getTotal_Item() {
        return Total_Item;
    }

    public ArrayList<CategoryModel> getSelf_Details() {
        return Self_Details;
    }

    public String getPaid_Amount() {
        return paid_Amount;
    }

    public String getCoupon_Code() {
        return Coupon_Code;
    }

    public String getOrder_Amount() {
        return Order_Amount;
    }

    public String getCashback() {
        return Cashback;
    }

    public String getDiscount() {
        return Discount;
    }

    public CategoryModel getContestDetail() {
        return contestDetail;
    }

    public String getMatch_Status() {
        return Match_Status;
    }

    public String getMaintenance_icon() {
        return maintenance_icon;
    }

    public String getIs_maintenance() {
        return is_maintenance;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSchedule_icon() {
        return schedule_icon;
    }

    /**
     * Getters under the names callers use, each reading the field that carries the value; several
     * names read one field (getAmountDetails, getCategoryList and getPrizeDetails read details).
     */
    public ArrayList<CategoryModel> getAllRounders() {
        return allrounders;
    }

    public ArrayList<CategoryModel> getBatsmen() {
        return batsmanplayes;
    }

    public ArrayList<CategoryModel> getWicketKeepers() {
        return wicket_kipper;
    }

    public String getCaptainId() {
        return captain;
    }

    public String getViceCaptainId() {
        return vice_captain;
    }

    public String getTeamPoints() {
        return Team_Point;
    }

    public String getTeam1Name() {
        return Team1_name;
    }

    public String getTeam2Name() {
        return Team2_name;
    }

    public ArrayList<CategoryModel> getAmountDetails() {
        return details;
    }

    public ArrayList<CategoryModel> getCategoryList() {
        return details;
    }

    public ArrayList<CategoryModel> getPrizeDetails() {
        return details;
    }

    /**
     * Order-summary names map onto differently named fields: getBonusAmount reads Cashback,
     * getPayableAmount reads paid_Amount, getPromoCode reads Coupon_Code and getDiscountAmount
     * reads Discount. A reply with Cashback "20" returns "20" from both getCashback and
     * getBonusAmount.
     */
    public String getBonusAmount() {
        return Cashback;
    }

    public String getDiscountAmount() {
        return Discount;
    }

    public String getPayableAmount() {
        return paid_Amount;
    }

    public String getPromoCode() {
        return Coupon_Code;
    }

    public CategoryModel getCategory() {
        return Order_Details;
    }

    public CategoryModel getOrderDetail() {
        return Order_Details;
    }

    public CategoryModel getClosedContest() {
        return contestDetail;
    }

    public String getContestClosed() {
        return contest_closed;
    }

    public String getMaintenance() {
        return is_maintenance;
    }

    public String getImageUrl() {
        return Image_Url;
    }

    public String getContestCount() {
        return Contest_Count;
    }

    public String getTeamCount() {
        return Team_Count;
    }

    public String getUserTeamCount() {
        return Team_Count;
    }

    public String getUserMasterId() {
        return User_Team_Master_Id;
    }

    public ArrayList<CategoryModel> getContestList() {
        return user_contest_list;
    }

    public ArrayList<CategoryModel> getTeamList() {
        return user_team_list;
    }

    public ArrayList<CategoryModel> getMatchList() {
        return match_list;
    }

    public ArrayList<CategoryModel> getScoreList() {
        return ScoreCard;
    }

    /**
     * Reads edit_profile_detials, the same list that getEdit_profile_detials returns.
     */
    public ArrayList<CategoryModel> getProfileList() {
        return edit_profile_detials;
    }

    public ArrayList<CategoryModel> getNotificationList() {
        return notification_list;
    }

    public ArrayList<CategoryModel> getHow_To_Play() {
        return How_To_Play;
    }

    public String getCurrentPage() {
        return Current_Page;
    }

    public String getTotalItems() {
        return Total_Item;
    }

    public String getBankNumber() {
        return Bank_No;
    }

    public String getBankStatus() {
        return Is_Bank_Verified;
    }

    public String getEmailStatus() {
        return Is_Email_Verified;
    }

    public String getOtpRequired() {
        return otp_generate;
    }

    public CategoryModel getMatchData() {
        return Match_Timing;
    }

    public String getMatchDate() {
        return Match_Start_Time;
    }

    /**
     * getMatchStatus and getMatch_Status both read Match_Status.
     */
    public String getMatchStatus() {
        return Match_Status;
    }

    /**
     * getUserName and getUser_Name both read User_Name.
     */
    public String getUserName() {
        return User_Name;
    }
}
