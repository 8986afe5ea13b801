/*
 * Holds the fields of one server record as a flat set of private String fields, one boolean and
 * five lists of nested records of this same type. Each getter returns its field exactly as stored,
 * with no parsing, trimming or defaults. An absent value therefore comes back as null, and
 * numbers, flags and dates reach the caller as text that must be converted there. Many getters
 * further down are alternate names that read a field another getter already reads. Several fields
 * have near-identical names but are separate, so check which field a getter reads before relying
 * on it.
 */
package cricket.fantasy.sport11.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a String, a boolean or an ArrayList of this class, all of which are serializable,
 * so an instance can be written whole through Java serialization.
 */
public class CategoryModel implements Serializable {
    private String bankName;

    /**
     * A getter may sit above the field it reads. User_name is declared further down, which Java
     * allows for instance fields read inside methods.
     */
    public String getUserName() {
        return User_name;
    }

    public String getUserImage() {
        return User_Image;
    }

    /**
     * Recieved_Amount is a separate field from Recieved, which getRecieved reads, so the two
     * getters can return different values.
     */
    public String getRecievedAmount() {
        return Recieved_Amount;
    }

    public String getTotalFriendJoined() {
        return Total_Friend_Joined;
    }

    public String getDateheader() {
        return dateheader;
    }

    /**
     * dateheader is one of the few fields with a setter. getDateLabel reads the same field, so
     * after setDateheader("X") both getDateheader() and getDateLabel() return "X".
     */
    public void setDateheader(String dateheader) {
        this.dateheader = dateheader;
    }

    /**
     * getContestCode reads this same field, so both names always return the same value.
     */
    public String getTableReferralCode() {
        return Table_Referral_Code;
    }

    public String getGroupType() {
        return Group_Type;
    }

    public String getIsHeadToHead() {
        return Is_Head_To_Head;
    }

    public String getPdfLink() {
        return PDF_Link;
    }

    public String getTeamCount() {
        return Team_Count;
    }

    public String getNotificationIcon() {
        return Notification_Icon;
    }

    public String getIsRead() {
        return Is_Read;
    }

    public String getScreenNo() {
        return Screen_No;
    }

    public String getButtonTitle() {
        return Button_Title;
    }

    /**
     * Apart from the setters in this class, nothing here assigns these fields. They keep whatever
     * values were placed in them when the object was filled, or null if none was.
     */
    private String orderDate;
    private String bankTxnID;
    private String orderNote;
    private String orderStatusMessage;
    private String User_Team_Join_Id;
    private String Reffral_Code;
    private String User_Id;
    private String User_Contest_Id;
    private String Total_Wallet;
    private String Contest_Price;
    private String Total_Pay;
    private String Match_Id;
    private String TotalShareAmount;
    private String Total_Pending;
    private String Total_Earning;
    private String Recieved;
    private String Recieved_Amount;
    private String Total_Friend_Joined;
    private String Total_Item;
    private String Current_Page;
    /**
     * is_team_join, read by getIsTeamJoin and getIsJoined, is separate from Is_Join, read by
     * getIsJoin and getJoinStatus, so the two pairs can disagree.
     */
    private String is_team_join;
    private String No_Win_User;
    private String Points;
    private String Rank;
    private String Is_Win;
    private String Message;
    private String Contest_Range_Master_Id;
    private String Team1_name;
    private String Team2_name;
    private String Offer_Master_Id;
    private String Entry_Date;
    private String Short_Description;
    private String Image;
    private String Redirect_Screen;
    private String Is_Redirect;
    private String Link;
    private String Type;
    private String Button;
    private String Button_Title;
    /**
     * getAmountPrefix reads this same field, so it returns the same value as getDiductionSign.
     */
    private String Diduction_Sign;
    private String Is_Show_Detail;
    /**
     * The innings fields hold raw text. getTeam1Runs, getTeam1Wickets and getTeam1Overs read the
     * Inning1 fields, and the Team2 getters read the Inning2 fields. For example, Inning1_Runs of
     * "145" comes back as "145" from both getInning1Runs and getTeam1Runs.
     */
    private String Inning1_Runs;
    private String Inning1_Wicket;
    private String Inning2_Runs;
    private String Inning2_Wicket;
    private String Inning1_Overs;
    private String Inning2_Overs;
    private String Inning1_Balls;
    private String Inning1_Runrate;
    private String Inning2_Balls;
    private String Inning2_Runrate;
    private String Inning3_Balls;
    private String Inning3_Overs;
    private String Inning3_Runrate;
    private String Inning3_Runs;
    private String Inning3_Wicket;
    private String Inning4_Balls;
    private String Inning4_Overs;
    private String Inning4_Runrate;
    private String Inning4_Runs;
    private String Inning4_Wicket;
    private String inning1_Score;
    private String inning1_Team_Id;
    private String inning2_Score;
    private String inning2_Team_Id;
    private String inning3_Score;
    private String inning3_Team_Id;
    private String inning4_Score;
    private String inning4_Team_Id;
    private String Start_Date;
    private String End_Date;
    private String MatchDate;
    private String Expected_Date;
    private String Comment;
    private String Note;
    private String Transaction_Date;
    private String Transaction_Type;
    private String Transaction_Id;
    private String Order_Status_ID;
    private String Transaction_Type_Id;
    private String Withdraw_Status;
    private String Withdraw_Id;
    private String Txn_Id;
    /**
     * Amount is returned only through getAmount. The other amount fields below are distinct and do
     * not share its value.
     */
    private String Amount;
    private String Order_Status;
    private String Banner_Image;
    private String Background_Color;
    private String Color_Code;
    private String Contest_Size;
    private String User_Notification_Id;
    private String Join_Spot;
    private String Match_Master_Id;
    private String Left_Spot;
    private String Avtar_Url;
    private String Avtar_Id;
    private String Is_Active;
    private String Group_Type;
    private String Is_Head_To_Head;
    private String PDF_Link;
    private String Is_Read;
    private String Screen_No;
    private String Is_Table_Share;
    private String Is_Third_Party;
    private String Third_Party_Id;
    private String Mobile;
    private String Is_Mobile_Verified;
    private String Push_Id;
    private String Image_Url;
    private String Is_Show_Details;
    private String Full_Name;
    private String Gender;
    private String Email;
    private String Is_Email_Verified;
    private String Bank_Transaction_Id;
    private String Source;
    private String Offer_Code;
    private String Total_Joined_Contest;
    private String Winning_Amount;
    private String IGST;
    private String SGST;
    private String Min_User;
    private String convenience_fee;
    private String coupon_amount;
    private String Deposite_Amount;
    private String Bank_No;
    private String Table_Referral_Code;
    private String Is_Starting_XI;
    private String No_of_User;
    private String Starting_xi;
    private String Bonus_Amount;
    private String tv_couponstitle;
    private String image_coupon;
    private String orderStatusID;
    /**
     * order_amount, Order_Amount and Oder_Amount are three separate fields. A value stored under
     * one is not visible through the others.
     */
    private String order_amount;
    private String Order_Amount;
    private String Oder_Amount;
    private String order_type_Id;
    private String order_Id;
    private String paymentMethod;
    private String paymentType;
    private String sub_total;
    private String service_tax;
    private String couponCode;
    private String Match_Status;
    private String DOB;
    private String Pincode;
    private String Pan_No;
    private String pancard_kyc;
    private String Address;
    private String City;
    private String State_Name;
    private String State_Id;
    private String Country_Id;
    private String Team1;
    private String Team2;
    private String Team1_Logo;
    private String Team2_Logo;
    private String Match_Start_Time;
    private String Current_Time;
    /**
     * Total_Amount and TotalAmount are separate fields; getTotalAmount reads Total_Amount only.
     */
    private String Total_Amount;
    private String TotalAmount;
    private String Name;
    private String User_Team_Master_Id;
    private String Is_Join;
    private String Is_View_Team;
    private String id;
    /**
     * errorMessage has a setter, and getDisabledMessage reads the same field, so a message set
     * with setErrorMessage is returned by both getErrorMessage and getDisabledMessage.
     */
    private String errorMessage;
    private String about_us;
    private String work_with_us;
    private String contact_us;
    private String legality;
    private String how_to_play;
    private String fantcy_point_system;
    private String Title;
    private String dateheader;
    /**
     * The only primitive field, so it defaults to false rather than null when no value was placed
     * in it.
     */
    private boolean visibility;
    private String work01;
    /**
     * Nested records of this same class. Any of them can again carry their own lists, so callers
     * walking these lists must expect each level to be null.
     */
    private ArrayList<CategoryModel> data;
    private ArrayList<CategoryModel> details;
    private String User_Points;

    public String getTotalAmount() {
        return Total_Amount;
    }

    public String getName() {
        return Name;
    }

    /**
     * getTeamLabel reads this same field, so it always matches getUserTeamName.
     */
    public String getUserTeamName() {
        return User_Team_Name;
    }

    private String User_Team_Name;
    private String User_Rank;
    private String Last_Rank;

    /**
     * contest_range has no getter under its own name; it is returned only by getRankList.
     */
    private ArrayList<CategoryModel> contest_range;
    private ArrayList<CategoryModel> LiveScore;
    private ArrayList<CategoryModel> Users;

    private String Upcoming_Gain_Points;
    private String Gain_Points;


    public String getCurrentPage() {
        return Current_Page;
    }

    public String getComment() {
        return Comment;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this model's contents.
     */
    public ArrayList<CategoryModel> getLiveScore() {
        return LiveScore;
    }

    public ArrayList<CategoryModel> getUsers() {
        return Users;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The parameter named detail is stored as errorMessage; nothing else is changed.
     */
    public void setErrorMessage(String detail) {
        this.errorMessage = detail;
    }

    public String getTeamName() {
        return Team_Name;
    }

    private String Team_Name;
    private String Team_Id;
    private String Player_Image;
    private String Player_Name;
    private String PlayerStatus;
    private String Player_Type;
    private String Player_Type_Id;
    private String Player_List_Id;
    private String Sequence;
    private String Point;
    private String Credit_Point;
    private String Batsmans;
    private String Bowlers;
    private String Keeper;
    private String Allrounders;
    private String Vice_Captain;
    private String Captain;

    public String getPlayerTitle() {
        return PlayerTitle;
    }

    /**
     * PlayerTitle can be set after the record is filled, and getPlayerTitle then returns the new
     * value.
     */
    public void setPlayerTitle(String playerTitle) {
        PlayerTitle = playerTitle;
    }

    private String PlayerTitle;

    public String getPlayerId() {
        return Player_Id;
    }

    /**
     * Player_Id is separate from Player_Master_Id, which getPlayerMasterId reads, so setting one
     * does not change the other.
     */
    public void setPlayerId(String player_Id) {
        Player_Id = player_Id;
    }

    private String Player_Id;

    /**
     * Returns the stored list reference, or null when no nested records were placed under data.
     */
    public ArrayList<CategoryModel> getData() {
        return data;
    }

    public String getJoinSpot() {
        return Join_Spot;
    }

    public String getUserId() {
        return User_Id;
    }

    public String getContestSize() {
        return Contest_Size;
    }

    private String Group_Image;
    private String help_desk;
    private String Description;

    public String getFantcyPointSystem() {
        return fantcy_point_system;
    }

    public String getHowToPlay() {
        return how_to_play;
    }

    public String getHelpDesk() {
        return help_desk;
    }

    public String getContactUs() {
        return contact_us;
    }

    public String getWorkWithUs() {
        return work_with_us;
    }

    public String getAboutUs() {
        return about_us;
    }

    /**
     * Reads the lower-case id field, which is separate from every named *_Id field in this class.
     */
    public String getId() {
        return id;
    }

    public String getDescription() {
        return Description;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * getContestId reads Contest_Master_Id, not Contest_Id, so it always returns the same value as
     * getContestMasterId.
     */
    private String Contest_Master_Id;
    private String Contest_Group_Master_Id;
    private String Contest_Id;
    private String Share_Amount_Per;
    private String Is_User_Per;
    /**
     * The wallet getters read different fields. getBalance reads Total_Wallet, getUtilizedAmount
     * reads Utilized_Wallet_Amount, getWinningsAmount reads Widtdrow_Wallet_Amount and
     * getWithdrawAmount reads Withdrawable_balance.
     */
    private String Cash_Wallet_Amount;
    private String Utilized_Wallet_Amount;
    private String Widtdrow_Wallet_Amount;
    private String Withdrawable_balance;
    private String Unutilized_balance;
    private String SuperCash_balance;
    private String wallet_withdrawable;
    private String wallet_unutilized;
    private String wallet_superCash;
    private String User_Start_Range;
    private String User_End_Range;
    private String Notification_Icon;

    /**
     * The App fields and Type have both getters and setters, so callers can fill these without
     * going through whatever fills the rest.
     */
    private String App_Id;
    private String App_Path;
    private String Is_live;
    /**
     * Entery_Date is separate from Entry_Date. getEnteryDate and setEnteryDate use Entery_Date,
     * while getEntryDate and getTime read Entry_Date.
     */
    private String Entery_Date;

    public String getTransactionType() {
        return Transaction_Type;
    }

    public String getTransactionDate() {
        return Transaction_Date;
    }

    /**
     * Returns the same list reference as getTransactionDetails, so the two getters always see the
     * same entries.
     */
    public ArrayList<CategoryModel> getDetails() {
        return details;
    }

    public String getTransactionId() {
        return Transaction_Id;
    }

    /**
     * Reads Order_Status_ID, which is separate from the field orderStatusID; getOrderStatusCode
     * reads Order_Status_ID as well.
     */
    public String getOrderStatusID() {
        return Order_Status_ID;
    }

    public String getTransactionTypeId() {
        return Transaction_Type_Id;
    }

    public String getWithdrawStatus() {
        return Withdraw_Status;
    }

    public String getTxnId() {
        return Txn_Id;
    }

    public String getAmount() {
        return Amount;
    }

    public String getOrderStatus() {
        return Order_Status;
    }

    public String getBannerImage() {
        return Banner_Image;
    }

    public String getBackgroundColor() {
        return Background_Color;
    }

    public String getColorCode() {
        return Color_Code;
    }

    public String getUserTeamJoinId() {
        return User_Team_Join_Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getBankNo() {
        return Bank_No;
    }

    public String getIsMobileVerified() {
        return Is_Mobile_Verified;
    }

    public String getIsEmailVerified() {
        return Is_Email_Verified;
    }

    public String getTotalJoinedContest() {
        return Total_Joined_Contest;
    }

    public String getIsJoin() {
        return Is_Join;
    }

    public String getIsViewTeam() {
        return Is_View_Team;
    }

    public String getUserTeamMasterId() {
        return User_Team_Master_Id;
    }

    /**
     * getOrderNo reads this same order_Id field, so both getters return the same value.
     */
    public String getOrderId() {
        return order_Id;
    }

    private String Is_Bank_Verified;
    private String Is_Pan_Verified;

    public String getIsPanVerified() {
        return Is_Pan_Verified;
    }

    public String getIsBankVerified() {
        return Is_Bank_Verified;
    }

    public String getPancardKyc() {
        return pancard_kyc;
    }

    public String getReffralCode() {
        return Reffral_Code;
    }

    public String getUserPoints() {
        return User_Points;
    }

    public String getUserRank() {
        return User_Rank;
    }

    public String getLastRank() {
        return Last_Rank;
    }

    public String getTotalItem() {
        return Total_Item;
    }


    public String getNoWinUser() {
        return No_Win_User;
    }

    public String getTotalShareAmount() {
        return TotalShareAmount;
    }

    public String getCashWalletAmount() {
        return Cash_Wallet_Amount;
    }

    private String Is_Confirm_Winning;

    public String getUtilizedWalletAmount() {
        return Utilized_Wallet_Amount;
    }

    public String getWidtdrowWalletAmount() {
        return Widtdrow_Wallet_Amount;
    }

    public String getTotalWallet() {
        return Total_Wallet;
    }

    public String getTotalPay() {
        return Total_Pay;
    }


    public String getContestPrice() {
        return Contest_Price;
    }

    public String getNote() {
        return Note;
    }

    public String getTeamId() {
        return Team_Id;
    }

    public String getCaptain() {
        return Captain;
    }

    public String getViceCaptain() {
        return Vice_Captain;
    }

    public String getBatsmans() {
        return Batsmans;
    }

    public String getBowlers() {
        return Bowlers;
    }

    public String getKeeper() {
        return Keeper;
    }

    public String getAllrounders() {
        return Allrounders;
    }

    public String getPlayerName() {
        return Player_Name;
    }

    public String getPoint() {
        return Point;
    }

    public String getCreditPoint() {
        return Credit_Point;
    }

    public String getPlayerImage() {
        return Player_Image;
    }

    public String getPlayerStatus() {
        return PlayerStatus;
    }

    /**
     * The value set here is also what getSelectionStatus returns, since both read PlayerStatus.
     */
    public void setPlayerStatus(String playerStatus) {
        PlayerStatus = playerStatus;
    }

    public String getIsTableShare() {
        return Is_Table_Share;
    }

    public String getContestMasterId() {
        return Contest_Master_Id;
    }

    public String getShareAmountPer() {
        return Share_Amount_Per;
    }

    public String getIsUserPer() {
        return Is_User_Per;
    }

    /**
     * No_of_User is separate from No_Win_User, which getNoWinUser, getWinnerCount and getWinners
     * all read.
     */
    public String getNoOfUser() {
        return No_of_User;
    }

    private String Is_External;

    public String getUserStartRange() {
        return User_Start_Range;
    }

    public String getUserEndRange() {
        return User_End_Range;
    }

    private String Team_Count;
    private String Contest;
    private String Series;
    private String Wins;

    public String getAvtarUrl() {
        return Avtar_Url;
    }

    private String Entry_Fee;

    private String Profile_Image;

    /**
     * Match_Master_Id is a separate field from Match_Id, which getMatchId reads.
     */
    public String getMatchMasterId() {
        return Match_Master_Id;
    }

    public String getGroupImage() {
        return Group_Image;
    }

    private String User_name;
    private String User_Image;

    public String getTotalEarning() {
        return Total_Earning;
    }

    public String getGender() {
        return Gender;
    }

    private String Short_Name;

    public String getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }

    public String getDob() {
        return DOB;
    }

    public String getCity() {
        return City;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getStateName() {
        return State_Name;
    }

    public String getStateId() {
        return State_Id;
    }

    private String Credit;
    private String Half_Century_Point;
    private String Century_Point;
    private String Four_Point;
    private String Six_Point;
    private String Catch_Point;

    public String getRecieved() {
        return Recieved;
    }

    private String Wicket_Point;
    private String Run_Out_Point;
    private String Economy_Rate_Point;
    private String Strike_Rate_Point;
    private String Bonus_Point;
    private String Throw_Point;
    private String Player_Master_Id;

    public String getMatchStatus() {
        return Match_Status;
    }

    public String getPlayerMasterId() {
        return Player_Master_Id;
    }


    private String Single_Char;
    private String Strike_Rate;

    /**
     * Returns the text as stored, so a score of "0" and a missing score (null) must be told apart
     * by the caller.
     */
    public String getInning1Runs() {
        return Inning1_Runs;
    }

    public String getInning1Wicket() {
        return Inning1_Wicket;
    }

    public String getInning2Runs() {
        return Inning2_Runs;
    }

    public String getInning2Wicket() {
        return Inning2_Wicket;
    }

    public String getInning1Overs() {
        return Inning1_Overs;
    }

    public String getInning2Overs() {
        return Inning2_Overs;
    }


    private String Total_Points;
    private String Total_Runs;
    private String Total_Four;
    private String Total_Six;
    private String Total_Bowls;
    private String Total_Wicket;
    private String Total_Maiden_Over;
    private String Total_Catch;
    private String Total_Throw;
    private String Average_Point_Per_Match;

    public String getDiductionSign() {
        return Diduction_Sign;
    }

    public String getIsTeamJoin() {
        return is_team_join;
    }

    public String getEntryDate() {
        return Entry_Date;
    }

    public String getSubTotal() {
        return sub_total;
    }

    public String getOrderDate() {
        return orderDate;
    }


    public String getBankTxnID() {
        return bankTxnID;
    }

    public String getOrderNote() {
        return orderNote;
    }


    public String getOrderStatusMessage() {
        return orderStatusMessage;
    }

    public String getPoints() {
        return Points;
    }

    public String getRank() {
        return Rank;
    }

    public String getIsWin() {
        return Is_Win;
    }

    public String getMessage() {
        return Message;
    }

    private String Contest_title;

    public String getTeam1Name() {
        return Team1_name;
    }

    public String getTeam2Name() {
        return Team2_name;
    }

    public String getOfferMasterId() {
        return Offer_Master_Id;
    }

    private String Economy_Rate;
    private String Maiden_Over_Point;


    public String getShortDescription() {
        return Short_Description;
    }

    public String getImage() {
        return Image;
    }

    public String getRedirectScreen() {
        return Redirect_Screen;
    }

    public String getIsRedirect() {
        return Is_Redirect;
    }

    public String getLink() {
        return Link;
    }

    public String getButton() {
        return Button;
    }

    public String getIsShowDetail() {
        return Is_Show_Detail;
    }

    private String Duck_Point;
    private String Run_Point;
    private String Contest_Type;

    public String getCurrentTime() {
        return Current_Time;
    }

    public String getTeam1() {
        return Team1;
    }

    public String getTeam2() {
        return Team2;
    }

    private String Player_Sequance_No;
    private String Is_Player_Select;
    private String Series_Id;
    private String Series_Point;

    /**
     * Match_Id is separate from Match_Master_Id, so the two ids can differ for the same record.
     */
    public String getMatchId() {
        return Match_Id;
    }

    public String getSeriesId() {
        return Series_Id;
    }

    public String getMatchStartTime() {
        return Match_Start_Time;
    }

    public String getCountryId() {
        return Country_Id;
    }

    public String getIsPlayerSelect() {
        return Is_Player_Select;
    }

    public String getShortName() {
        return Short_Name;
    }

    public String getFullName() {
        return Full_Name;
    }

    public String getTeam1Logo() {
        return Team1_Logo;
    }

    public String getTeam2Logo() {
        return Team2_Logo;
    }

    public String getIsStartingXi() {
        return Is_Starting_XI;
    }

    public String getStartingXi() {
        return Starting_xi;
    }

    public String getPanNo() {
        return Pan_No;
    }

    public String getRunPoint() {
        return Run_Point;
    }

    public String getFourPoint() {
        return Four_Point;
    }

    public String getSixPoint() {
        return Six_Point;
    }

    public String getStrikeRatePoint() {
        return Strike_Rate_Point;
    }

    public String getHalfCenturyPoint() {
        return Half_Century_Point;
    }

    public String getCenturyPoint() {
        return Century_Point;
    }

    public String getDuckPoint() {
        return Duck_Point;
    }

    public String getCatchPoint() {
        return Catch_Point;
    }

    public String getThrowPoint() {
        return Throw_Point;
    }

    public String getBonusPoint() {
        return Bonus_Point;
    }

    public String getRunOutPoint() {
        return Run_Out_Point;
    }

    public String getCredit() {
        return Credit;
    }

    public String getEconomyRatePoint() {
        return Economy_Rate_Point;
    }

    public String getWicketPoint() {
        return Wicket_Point;
    }

    public String getMaidenOverPoint() {
        return Maiden_Over_Point;
    }

    public String getMatchDate() {
        return MatchDate;
    }

    public String getEndDate() {
        return End_Date;
    }

    public String getDepositeAmount() {
        return Deposite_Amount;
    }

    public String getWinningAmount() {
        return Winning_Amount;
    }

    public String getBonusAmount() {
        return Bonus_Amount;
    }

    /**
     * Short_Details is separate from Short_Description, which getShortDescription reads.
     */
    public String getShortDetails() {
        return Short_Details;
    }

    /**
     * Contest, Series, Wins and Matches are each read by more than one getter: getTotalContests,
     * getSeriesName, getTotalSeries, getTotalWins and getTotalMatches return these same fields.
     */
    public String getContest() {
        return Contest;
    }

    public String getSeries() {
        return Series;
    }

    public String getWins() {
        return Wins;
    }

    public String getMatches() {
        return Matches;
    }

    public String getPoolPercent() {
        return Pool_Percent;
    }

    public String getIsPoolPricePercent() {
        return Is_Pool_Price_Percent;
    }

    private String Matches;

    public String getProfileImage() {
        return Profile_Image;
    }

    private String Short_Details;
    private String Detail_Title;
    private String Detail_Image;
    private String Is_Full;
    private String Is_Join_Multiple_Team;
    private String Is_Pool_Price_Percent;
    private String Pool_Percent;
    private String Pool_Price;
    private String Pool_Start_Range;
    private String Pool_End_Range;

    public String getIsJoinMultipleTeam() {
        return Is_Join_Multiple_Team;
    }

    public String getIsFull() {
        return Is_Full;
    }

    public String getEntryFee() {
        return Entry_Fee;
    }

    public String getAppId() {
        return App_Id;
    }

    /**
     * Stores the argument as given, with no null check.
     */
    public void setAppId(String appId) {
        App_Id = appId;
    }

    public String getAppPath() {
        return App_Path;
    }

    public void setAppPath(String appPath) {
        App_Path = appPath;
    }

    public String getIsLive() {
        return Is_live;
    }

    public void setIsLive(String is_live) {
        Is_live = is_live;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getEnteryDate() {
        return Entery_Date;
    }

    public void setEnteryDate(String enteryDate) {
        Entery_Date = enteryDate;
    }

    public String getCurrentAppVersion() {
        return Current_App_Version;
    }

    /**
     * These update-related fields have setters, so they can be overwritten after the record is
     * filled.
     */
    public void setCurrentAppVersion(String currentAppVersion) {
        Current_App_Version = currentAppVersion;
    }

    public String getIsForcefullyUpdate() {
        return Is_Forcefully_Update;
    }

    public void setIsForcefullyUpdate(String isforcefullyupdate) {
        Is_Forcefully_Update = isforcefullyupdate;
    }

    public String getWhatsNewHtml() {
        return Whats_New_Html;
    }

    public void setWhatsNewHtml(String whatsNewHtml) {
        Whats_New_Html = whatsNewHtml;
    }

    private String Current_App_Version;
    private String Is_Forcefully_Update;
    private String Whats_New_Html;

    /**
     * Returned as text, so a caller testing it must compare strings, not booleans.
     */
    public String getIsPlayStore() {
        return Is_PlayStore;
    }

    private String Is_PlayStore;

    public String getButtonImage() {
        return Button_Image;
    }

    private String Button_Image;

    public String getButtonSingleChar() {
        return Button_Single_Char;
    }

    public String getIsShowDetails() {
        return Is_Show_Details;
    }

    public String getDetailImage() {
        return Detail_Image;
    }

    public String getDetailTitle() {
        return Detail_Title;
    }

    /**
     * Is_External has no setter and is read only here.
     */
    public String getIsExternal() {
        return Is_External;
    }

    public String getDetailButtonTitle() {
        return Detail_Button_Title;
    }

    private String Detail_Button_Title;
    private String Button_Single_Char;


    public String getSingleChar() {
        return Single_Char;
    }

    /**
     * Selected_percentage is stored as text; any percentage arithmetic must parse it first.
     */
    public String getSelectedPercentage() {
        return Selected_percentage;
    }

    public String getUpcomingGainPoints() {
        return Upcoming_Gain_Points;
    }

    /**
     * These fields are read only through the alternate-name getters below.
     */
    private String Selected_percentage;
    private String All_Contest_Count;
    private String Amount_To_Add;
    private String Is_Limited;
    private String Is_Offer;
    private String Progress_Weight;
    private String Team_Fee;
    private String Winner_Flag;

    /**
     * Getters under the names callers use, each reading the field that carries the value, so
     * several names can read one field (getMatchTeamName, getMatchTitle and getPageTitle read
     * Title).
     */
    public String getMatchTeamName() {
        return Title;
    }

    public String getMatchTitle() {
        return Title;
    }

    public String getPageTitle() {
        return Title;
    }

    /**
     * getMatchStartTime, getTimerStart, getMatchTime and getStartTime all return Match_Start_Time.
     * getCurrentTime, getTimerEnd and getServerTime all return Current_Time.
     */
    public String getTimerStart() {
        return Match_Start_Time;
    }

    public String getMatchTime() {
        return Match_Start_Time;
    }

    public String getStartTime() {
        return Match_Start_Time;
    }

    public String getTimerEnd() {
        return Current_Time;
    }

    public String getServerTime() {
        return Current_Time;
    }

    /**
     * Reads Is_Active; no other getter in this class returns that field.
     */
    public String getActiveStatus() {
        return Is_Active;
    }

    public String getAllContestCount() {
        return All_Contest_Count;
    }

    public String getAmountPrefix() {
        return Diduction_Sign;
    }

    public String getAmountToAdd() {
        return Amount_To_Add;
    }

    /**
     * Returns Total_Wallet, the same field getTotalWallet reads.
     */
    public String getBalance() {
        return Total_Wallet;
    }

    /**
     * Reads Contest_title; this is the only getter for that field.
     */
    public String getCachedName() {
        return Contest_title;
    }

    public String getCaptainName() {
        return Captain;
    }

    public String getCashBonus() {
        return Bonus_Amount;
    }

    /**
     * Returns Note, the same value as getNote.
     */
    public String getConfirmationNote() {
        return Note;
    }

    public String getContestCode() {
        return Table_Referral_Code;
    }

    /**
     * Reads Contest_Master_Id. Contest_Id itself has no getter.
     */
    public String getContestId() {
        return Contest_Master_Id;
    }

    public String getContestPercent() {
        return Share_Amount_Per;
    }

    public String getContestTeamId() {
        return Team_Id;
    }

    public String getContestType() {
        return Contest_Type;
    }

    /**
     * Returns the country id text, not a country name; it reads Country_Id like getCountryId.
     */
    public String getCountry() {
        return Country_Id;
    }

    public String getCouponImage() {
        return image_coupon;
    }

    public String getCredits() {
        return Credit_Point;
    }

    public String getDateLabel() {
        return dateheader;
    }

    public String getDateOfBirth() {
        return DOB;
    }

    public String getDepositAmount() {
        return Deposite_Amount;
    }

    public String getDisabledMessage() {
        return errorMessage;
    }

    public String getEmailVerify() {
        return Is_Email_Verified;
    }

    public String getEntryAmount() {
        return Entry_Fee;
    }

    /**
     * Reads End_Date, so it always equals getEndDate.
     */
    public String getExpiryDate() {
        return End_Date;
    }

    public String getImageUrl() {
        return Image_Url;
    }

    public String getIsBankVerify() {
        return Is_Bank_Verified;
    }

    /**
     * Reads is_team_join, unlike getIsJoin, which reads Is_Join.
     */
    public String getIsJoined() {
        return is_team_join;
    }

    public String getIsLimited() {
        return Is_Limited;
    }

    public String getIsMultiJoin() {
        return Is_Join_Multiple_Team;
    }

    public String getIsOffer() {
        return Is_Offer;
    }

    public String getIsPanVerify() {
        return Is_Pan_Verified;
    }

    public String getIsPercent() {
        return Is_User_Per;
    }

    /**
     * Reads Is_Pool_Price_Percent, the same field as getIsPoolPricePercent, not Is_User_Per, which
     * getIsPercent reads.
     */
    public String getIsPercentage() {
        return Is_Pool_Price_Percent;
    }

    public String getIsShareable() {
        return Is_Table_Share;
    }

    public String getIsWinner() {
        return Is_Win;
    }

    public String getJoinId() {
        return User_Team_Join_Id;
    }

    public String getJoinStatus() {
        return Is_Join;
    }

    /**
     * Reads MatchDate, so it always equals getMatchDate.
     */
    public String getJoinedContestDate() {
        return MatchDate;
    }

    public String getJoinedContests() {
        return Total_Joined_Contest;
    }

    public String getJoinedCount() {
        return Join_Spot;
    }

    /**
     * Reads Contest_Size, so it always equals getContestSize.
     */
    public String getMaxTeams() {
        return Contest_Size;
    }

    public String getNotificationImage() {
        return Notification_Icon;
    }

    /**
     * Reads Redirect_Screen, so getNotificationType, getRedirectType and getRedirectScreen all
     * return the same value.
     */
    public String getNotificationType() {
        return Redirect_Screen;
    }

    public String getOrderNo() {
        return order_Id;
    }

    public String getOrderStatusCode() {
        return Order_Status_ID;
    }

    public String getPayableAmount() {
        return Total_Pay;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Reads Share_Amount_Per, shared with getContestPercent and getShareAmountPer.
     */
    public String getPercentage() {
        return Share_Amount_Per;
    }

    public String getPhone() {
        return Mobile;
    }

    public String getPhoneVerify() {
        return Is_Mobile_Verified;
    }

    public String getPreviousRank() {
        return Last_Rank;
    }

    /**
     * Pool_Price is returned only through this getter.
     */
    public String getPrizePool() {
        return Pool_Price;
    }

    public String getProgressWeight() {
        return Progress_Weight;
    }

    public String getRankFrom() {
        return User_Start_Range;
    }

    /**
     * Returns the contest_range list itself, or null when it was not filled.
     */
    public ArrayList<CategoryModel> getRankList() {
        return contest_range;
    }

    public String getRankTo() {
        return User_End_Range;
    }

    public String getRedirectType() {
        return Redirect_Screen;
    }

    public String getSelectionStatus() {
        return PlayerStatus;
    }

    /**
     * Reads Series, so getSeriesName, getTotalSeries and getSeries return the same text.
     */
    public String getSeriesName() {
        return Series;
    }

    public String getState() {
        return State_Name;
    }

    public String getStateCode() {
        return State_Id;
    }

    public String getTeam1Overs() {
        return Inning1_Overs;
    }

    public String getTeam1Runs() {
        return Inning1_Runs;
    }

    public String getTeam1Wickets() {
        return Inning1_Wicket;
    }

    public String getTeam2Overs() {
        return Inning2_Overs;
    }

    public String getTeam2Runs() {
        return Inning2_Runs;
    }

    public String getTeam2Wickets() {
        return Inning2_Wicket;
    }

    public String getTeamColor() {
        return Color_Code;
    }

    public String getTeamFee() {
        return Team_Fee;
    }

    /**
     * Reads Image, the same field getImage returns.
     */
    public String getTeamImage() {
        return Image;
    }

    public String getTeamLabel() {
        return User_Team_Name;
    }

    public String getTeamMessage() {
        return Message;
    }

    /**
     * Reads Entry_Date, not Entery_Date.
     */
    public String getTime() {
        return Entry_Date;
    }

    public String getTotalContests() {
        return Contest;
    }

    public String getTotalMatches() {
        return Matches;
    }

    public String getTotalSeries() {
        return Series;
    }

    public String getTotalWinningAmount() {
        return Winning_Amount;
    }

    public String getTotalWins() {
        return Wins;
    }

    public ArrayList<CategoryModel> getTransactionDetails() {
        return details;
    }

    public String getUtilizedAmount() {
        return Utilized_Wallet_Amount;
    }

    public String getViceCaptainName() {
        return Vice_Captain;
    }

    public String getWebUrl() {
        return Link;
    }

    /**
     * getWinnerCount and getWinners both read No_Win_User, so they always match getNoWinUser.
     */
    public String getWinnerCount() {
        return No_Win_User;
    }

    /**
     * Reads Group_Type, the same field getGroupType returns.
     */
    public String getWinnerDetails() {
        return Group_Type;
    }

    public String getWinnerFlag() {
        return Winner_Flag;
    }

    public String getWinners() {
        return No_Win_User;
    }

    /**
     * Reads Widtdrow_Wallet_Amount, which getWidtdrowWalletAmount also returns.
     */
    public String getWinningsAmount() {
        return Widtdrow_Wallet_Amount;
    }

    /**
     * Reads Withdrawable_balance, a field separate from Widtdrow_Wallet_Amount, so this can differ
     * from getWinningsAmount.
     */
    public String getWithdrawAmount() {
        return Withdrawable_balance;
    }
}
