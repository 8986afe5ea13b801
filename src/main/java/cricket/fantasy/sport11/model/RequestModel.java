/*
 * Holds the string values that one client request carries, one private field per value, each null
 * until a setter stores it. Code that builds a request fills an instance through setters, and code
 * that sends it reads the same values back through getters. Many values can be reached under
 * several accessor names that all read or write one field, so whichever of those setters ran last
 * decides what every matching getter returns. No accessor converts, trims or checks its argument:
 * amounts, ids, flags and coordinates are kept exactly as the strings passed in.
 */
package cricket.fantasy.sport11.model;

/**
 * Instances are plain mutable holders with no synchronization, and setters assign fields directly.
 * Reusing one instance for a second request therefore keeps every value from the first that the
 * second does not overwrite.
 */
public class RequestModel {

    /**
     * The same pageno field is written by setPageNo and read by getPageNo and getPage, so
     * setPageNo("3") makes this getter return "3" as well.
     */
    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    /**
     * Each getter and setter pair below maps one-to-one onto a field of the same spelling, so
     * renaming a field means renaming its accessor pair too. The accessors at the end of the class
     * use the names callers use and may share a field with another name.
     */
    private String pageno;
    private String user_id;
    private String token;
    private String mobile_no;
    private String device_id;
    private String email;
    private String password;
    /**
     * Coordinates are kept as strings and nothing here parses them, so a value such as "12.97" is
     * stored and returned unchanged, and a missing one stays null.
     */
    private String latitude;
    private String longitude;
    private String device_name;
    private String device_token_id;
    private String device_mac_id;
    /**
     * Starts with a capital letter, unlike most fields. Both setTeamname and setTeamName write it,
     * and getTeamname reads it.
     */
    private String Teamname;
    private String device_version;
    private String app_version;
    private String apkpath;
    private String referall_code;
    private String matchid;
    private String otp;
    private String newpassword;
    private String batsman;
    private String bowler;
    private String wicketkeeper;
    private String allrounder;
    private String captain;
    private String vicecaptain;
    private String teamId;
    /**
     * contesttype and contestType are two separate fields that differ only in case. getContesttype
     * and setContesttype use contesttype, while setContestType writes contestType, so a value
     * passed to setContestType does not come back from getContesttype.
     */
    private String contesttype;
    private String contestType;
    /**
     * user_team_master_id is reached only by getUser_team_master_id and setUser_team_master_id.
     * setUserMasterId writes teamId, not this field.
     */
    private String user_team_master_id,user_team_master_id_new;
    private String contest_master_id;
    private String team_user_id;
    private String Offer_Id;
    /**
     * The coupon values live in separate, unlinked fields: table_coupon_code, coupan_amount,
     * coupan_code and couponeCode. The coupon and promo accessors near the end of the class reach
     * only coupan_code.
     */
    private String table_coupon_code;
    private String coupan_amount;
    private String login_type;
    private String googleToken;
    private String facebookToken;
    private String name;
    private String username;
    /**
     * DOB is written by setDOB, setDateOfBirth and setDob, and read by getDOB and getDateOfBirth.
     * Calling setDob("x") after setDateOfBirth("y") leaves both getters returning "x".
     */
    private String DOB;
    private String Gender;
    private String Address;
    private String City;
    private String Pincode;
    private String State;
    private String CountryId;
    private String profilePicUrl;
    private String ordertype;
    private String order_id;
    private String coupan_code;
    /**
     * order_amount backs most of the amount names. setOrder_amount, setAmount and setOrderAmount
     * write it, and getOrder_amount, getAmount, getOrderAmount and getTotalAmount read it. After
     * setAmount("250"), getTotalAmount() returns "250"; the Total_Amount field is separate and
     * none of these touch it.
     */
    private String order_amount;
    private String sub_total;
    private String entryThrough;
    private String panNumber;
    private String panImage;
    /**
     * getDepositAmount returns utilized_amount, which setUtilized_amount and setUtilizedAmount
     * both write. super_cash_amount is read back by both getSuper_cash_amount and getCashAmount.
     */
    private String utilized_amount;
    private String withdraw_amount;
    private String super_cash_amount;
    private String couponeCode;
    private String Total_Amount;
    private String MatchTime;
    private String from;
    /**
     * match_status is also written by setType and read by getMatchStatus, so setType("x") makes
     * getMatch_status() and getMatchStatus() both return "x".
     */
    private String match_status;
    private String User_Team_Join_Id;

    /**
     * Bank details each have one getter and one setter with matching names. The account number,
     * IFSC and SWIFT codes are stored as given, with no format check.
     */
    private String accountNo;
    private String bankName;
    private String bankCity;
    private String ifscCode;
    private String branchName;
    private String swiftCode;
    private String accountType;

    private String cancelCheckImage;
    private String cashbackAmount;
    private String discountAmount;
    private String joinForcefully;

    /**
     * For some of these amounts the setter and getter have different names: setEntryAmount writes
     * entry_amount but getEntryFee reads it, and setWinningsAmount writes winning_amount but
     * getWinningAmount reads it. bonus_amount, payable_amount and entered_amount use matching
     * names.
     */
    private String entry_amount;
    private String bonus_amount;
    private String winning_amount;
    private String payable_amount;
    private String entered_amount;
    private String transaction_id;
    private String team_count;
    private String team_type;
    private String join_type;
    /**
     * documentType is written by setAction and read by getDocumentType; no setter named after the
     * field writes it.
     */
    private String documentType;
    private String update_type;
    private String update_value;
    private String android_id;
    private String fcm_reg_id;
    private String time_zone;
    private String device_info;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBatsman() {
        return batsman;
    }

    public void setBatsman(String batsman) {
        this.batsman = batsman;
    }

    public String getBowler() {
        return bowler;
    }

    public void setBowler(String bowler) {
        this.bowler = bowler;
    }

    public String getWicketkeeper() {
        return wicketkeeper;
    }

    public void setWicketkeeper(String wicketkeeper) {
        this.wicketkeeper = wicketkeeper;
    }

    public String getAllrounder() {
        return allrounder;
    }

    public void setAllrounder(String allrounder) {
        this.allrounder = allrounder;
    }

    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }

    public String getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(String vicecaptain) {
        this.vicecaptain = vicecaptain;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_token_id() {
        return device_token_id;
    }

    public void setDevice_token_id(String device_token_id) {
        this.device_token_id = device_token_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_mac_id() {
        return device_mac_id;
    }

    public void setDevice_mac_id(String device_mac_id) {
        this.device_mac_id = device_mac_id;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferall_code() {
        return referall_code;
    }

    public void setReferall_code(String referall_code) {
        this.referall_code = referall_code;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamname() {
        return Teamname;
    }

    public void setTeamname(String teamname) {
        Teamname = teamname;
    }

    public String getContesttype() {
        return contesttype;
    }

    public void setContesttype(String contesttype) {
        this.contesttype = contesttype;
    }

    public String getUser_team_master_id() {
        return user_team_master_id;
    }

    public void setUser_team_master_id(String user_team_master_id) {
        this.user_team_master_id = user_team_master_id;
    }

    public String getContest_master_id() {
        return contest_master_id;
    }

    public void setContest_master_id(String contest_master_id) {
        this.contest_master_id = contest_master_id;
    }

    public String getTeam_user_id() {
        return team_user_id;
    }

    public void setTeam_user_id(String team_user_id) {
        this.team_user_id = team_user_id;
    }

    public String getOffer_Id() {
        return Offer_Id;
    }

    public void setOffer_Id(String offer_Id) {
        Offer_Id = offer_Id;
    }

    public String getTable_coupon_code() {
        return table_coupon_code;
    }

    public void setTable_coupon_code(String table_coupon_code) {
        this.table_coupon_code = table_coupon_code;
    }

    public String getCoupan_amount() {
        return coupan_amount;
    }

    public void setCoupan_amount(String coupan_amount) {
        this.coupan_amount = coupan_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public void setCoupan_code(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getEntryThrough() {
        return entryThrough;
    }

    public void setEntryThrough(String entryThrough) {
        this.entryThrough = entryThrough;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getPanImage() {
        return panImage;
    }

    public void setPanImage(String panImage) {
        this.panImage = panImage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUtilized_amount() {
        return utilized_amount;
    }

    public void setUtilized_amount(String utilized_amount) {
        this.utilized_amount = utilized_amount;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getSuper_cash_amount() {
        return super_cash_amount;
    }

    public void setSuper_cash_amount(String super_cash_amount) {
        this.super_cash_amount = super_cash_amount;
    }

    public String getMatch_status() {
        return match_status;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public String getUser_Team_Join_Id() {
        return User_Team_Join_Id;
    }

    public void setUser_Team_Join_Id(String user_Team_Join_Id) {
        User_Team_Join_Id = user_Team_Join_Id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCancelCheckImage() {
        return cancelCheckImage;
    }

    public void setCancelCheckImage(String cancelCheckImage) {
        this.cancelCheckImage = cancelCheckImage;
    }

    public String getJoinForcefully() {
        return joinForcefully;
    }

    public void setJoinForcefully(String joinForcefully) {
        this.joinForcefully = joinForcefully;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Accessors under the names callers and requests use. Where a caller sets a value under one
     * name and the request reads it under another, both use one field: setUserId and getUser_id
     * both use user_id, and setContestId, getContestId, setContestMasterId and
     * getContestMasterId all use contest_master_id.
     */
    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    /**
     * getMatchId and setMatchId use matchid, the same field as getMatchid and setMatchid, so
     * either pair sees the other's value.
     */
    public String getMatchId() {
        return matchid;
    }

    public void setMatchId(String matchid) {
        this.matchid = matchid;
    }

    public String getContestMasterId() {
        return contest_master_id;
    }

    public void setContestMasterId(String contest_master_id) {
        this.contest_master_id = contest_master_id;
    }

    public String getContestId() {
        return contest_master_id;
    }

    public void setContestId(String contest_master_id) {
        this.contest_master_id = contest_master_id;
    }

    public String getPageNo() {
        return pageno;
    }

    public void setPageNo(String pageno) {
        this.pageno = pageno;
    }

    public String getPage() {
        return pageno;
    }

    public String getUserTeamJoinId() {
        return User_Team_Join_Id;
    }

    /**
     * Writes User_Team_Join_Id, which both getUser_Team_Join_Id and getUserTeamJoinId read back.
     */
    public void setUserTeamJoinId(String User_Team_Join_Id) {
        this.User_Team_Join_Id = User_Team_Join_Id;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    public void setTeamName(String Teamname) {
        this.Teamname = Teamname;
    }

    public String getDateOfBirth() {
        return DOB;
    }

    public void setDateOfBirth(String DOB) {
        this.DOB = DOB;
    }

    public void setDob(String DOB) {
        this.DOB = DOB;
    }

    public String getMatchStatus() {
        return match_status;
    }

    public void setType(String match_status) {
        this.match_status = match_status;
    }

    public String getMobile() {
        return mobile_no;
    }

    public void setMobile(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    /**
     * setPhone, setMobile and setMobile_no all write mobile_no, and getMobile and getMobile_no
     * read it, so the last of the three setters called wins.
     */
    public void setPhone(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getCountry() {
        return CountryId;
    }

    /**
     * setCountry and setCountryId both write CountryId, which getCountry and getCountryId read
     * back.
     */
    public void setCountry(String CountryId) {
        this.CountryId = CountryId;
    }

    /**
     * Writes profilePicUrl, the field getProfilePicUrl reads, so it replaces any value
     * setProfilePicUrl stored.
     */
    public void setProfilePic(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * Only setOffer_Id writes Offer_Id; there is no setter under this camel-case name.
     */
    public String getOfferId() {
        return Offer_Id;
    }

    public String getOrderId() {
        return order_id;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    /**
     * getReferralCode and getReferall_code both read referall_code, which setReferall_code or
     * setReferCode writes.
     */
    public String getReferralCode() {
        return referall_code;
    }

    public void setReferCode(String referall_code) {
        this.referall_code = referall_code;
    }

    /**
     * Reads name, the field that getName and setName use, so a PAN name and a display name cannot
     * hold different values in one instance.
     */
    public String getPanName() {
        return name;
    }

    public String getViceCaptain() {
        return vicecaptain;
    }

    /**
     * getTeam and getPlayerId both return teamId, as getTeamId does. They give whatever setTeamId,
     * setUserMasterId or setInvite_code stored last: setInvite_code("C1") followed by
     * setUserMasterId("T9") makes all three return "T9".
     */
    public String getTeam() {
        return teamId;
    }

    public String getPlayerId() {
        return teamId;
    }

    /**
     * Reads the from field, which getFrom also reads and setFrom writes.
     */
    public String getSource() {
        return from;
    }

    /** The user's team that joins; JoinContestRequest sends it as getTeamId. */
    public void setUserMasterId(String user_team_master_id) {
        this.teamId = user_team_master_id;
    }

    public String getAmount() {
        return order_amount;
    }

    public void setAmount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrderAmount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getTotalAmount() {
        return order_amount;
    }

    public String getOrderAmount() {
        return order_amount;
    }

    public void setUtilizedAmount(String utilized_amount) {
        this.utilized_amount = utilized_amount;
    }

    public String getDepositAmount() {
        return utilized_amount;
    }

    public String getCashAmount() {
        return super_cash_amount;
    }

    /**
     * getCouponCode, getPromoCode and getCoupan_code all read coupan_code. After
     * setCouponCode("A") and then setPromoCode("B"), each of them returns "B".
     */
    public String getCouponCode() {
        return coupan_code;
    }

    public void setCouponCode(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    public String getPromoCode() {
        return coupan_code;
    }

    public void setPromoCode(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    /**
     * Writes panImage, so a later setExtraId replaces what setPanImage stored, and getPanImage
     * then returns the extra id.
     */
    public void setExtraId(String panImage) {
        this.panImage = panImage;
    }

    /**
     * Writes team_user_id, which getTeam_user_id reads back.
     */
    public void setJoinId(String team_user_id) {
        this.team_user_id = team_user_id;
    }

    /**
     * ordertype is written by setOrdertype, setPaymentType and setPaymentMode, and read by
     * getOrdertype and getPaymentType.
     */
    public String getPaymentType() {
        return ordertype;
    }

    public void setPaymentType(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setPaymentMode(String ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * getDeviceId and setDeviceId share device_id with getDevice_id and setDevice_id. In the same
     * way, getDeviceToken and setDeviceToken share device_token_id, and getAppVersion and
     * setAppVersion share app_version.
     */
    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public String getDeviceName() {
        return device_name;
    }

    /**
     * Some device setters are named differently from their fields and getters: setDeviceModel
     * writes device_name (read by getDeviceName), setOsVersion writes device_version (read by
     * getDeviceVersion), and setMacAddress writes device_mac_id (read by getDeviceMac).
     */
    public void setDeviceModel(String device_name) {
        this.device_name = device_name;
    }

    public String getDeviceVersion() {
        return device_version;
    }

    public void setOsVersion(String device_version) {
        this.device_version = device_version;
    }

    public String getDeviceMac() {
        return device_mac_id;
    }

    public void setMacAddress(String device_mac_id) {
        this.device_mac_id = device_mac_id;
    }

    public String getDeviceToken() {
        return device_token_id;
    }

    public void setDeviceToken(String device_token_id) {
        this.device_token_id = device_token_id;
    }

    public String getAppVersion() {
        return app_version;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public String getEntryFee() {
        return entry_amount;
    }

    public void setEntryAmount(String entry_amount) {
        this.entry_amount = entry_amount;
    }

    public String getBonusAmount() {
        return bonus_amount;
    }

    public void setBonusAmount(String bonus_amount) {
        this.bonus_amount = bonus_amount;
    }

    public String getWinningAmount() {
        return winning_amount;
    }

    public void setWinningsAmount(String winning_amount) {
        this.winning_amount = winning_amount;
    }

    public String getPayableAmount() {
        return payable_amount;
    }

    public void setPayableAmount(String payable_amount) {
        this.payable_amount = payable_amount;
    }

    public String getEnteredAmount() {
        return entered_amount;
    }

    public void setEnteredAmount(String entered_amount) {
        this.entered_amount = entered_amount;
    }

    public String getTransactionId() {
        return transaction_id;
    }

    public void setTransactionId(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getTeamCount() {
        return team_count;
    }

    public void setTeamType(String team_type) {
        this.team_type = team_type;
    }

    public void setJoinType(String join_type) {
        this.join_type = join_type;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setAction(String documentType) {
        this.documentType = documentType;
    }

    public String getUpdateType() {
        return update_type;
    }

    public String getUpdateValue() {
        return update_value;
    }

    public void setAndroidId(String android_id) {
        this.android_id = android_id;
    }

    public void setFcmRegId(String fcm_reg_id) {
        this.fcm_reg_id = fcm_reg_id;
    }

    public void setTimeZone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    /** TeamSelectRequest sends the contest code as getTeamId. */
    public void setInvite_code(String invite_code) {
        this.teamId = invite_code;
    }
}
