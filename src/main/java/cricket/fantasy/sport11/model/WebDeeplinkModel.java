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
}
