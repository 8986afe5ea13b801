package cricket.fantasy.sport11.model;

public class WebDeeplinkModel {
    String screen_no;
   String refreal;
   String contest_code;
   /**
    * Holds another WebDeeplinkModel, so links can nest, and each level may be null.
    */
   WebDeeplinkModel custom_object;

    public String getRefreal() {
        return refreal;
    }

    public WebDeeplinkModel getCustom_object() {
        return custom_object;
    }

    public String getScreen_no() {
        return screen_no;
    }

    public String getContest_code() {
        return contest_code;
    }

    /**
     * Names the link readers use: getData reads the nested custom_object, getReferralCode reads
     * refreal, getLinkTarget and getType read screen_no, and getCode reads contest_code.
     */
    public WebDeeplinkModel getData() {
        return custom_object;
    }

    public String getReferralCode() {
        return refreal;
    }

    public String getLinkTarget() {
        return screen_no;
    }

    public String getType() {
        return screen_no;
    }

    public String getCode() {
        return contest_code;
    }
}
