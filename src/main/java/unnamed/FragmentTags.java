/*
 * Holds public static values only: fourteen distinct tag strings and fourteen integer codes, all
 * read through the class name. None is final, so a reassignment anywhere changes the value every
 * reader sees.
 */
package unnamed;

public class FragmentTags {

    /**
     * A and B take 13 and 14, just past the numbered codes 1 to 12, so all fourteen codes differ.
     */
    public static int requestCodeA = 13;
    public static int requestCodeB = 14;

    public static String homeFragmentTag = "home fragment";
    public static String myMatchesFragmentTag = "mymatches fragment";
    public static String myProfileFragmentTag = "myprofile fragment";
    public static String moreFragmentTag = "more fragment";

    public static String beginnersFragmentTag = "beginners fragment";
    public static String expertsFragmentTag = "experts fragment";

    public static String wicketKeeperFragmentTag = "wicket keeper fragment";
    public static String batmanFragmentTag = "batman fragment";
    public static String bowlerFragmentTag = "bowler fragment";
    public static String allroundFragmentTag = "allround fragment";

    public static String mobileFragmentTag = "mobile fragment";
    public static String panFragmentTag = "pan fragment";
    public static String bankFragmentTag = "bank fragment";
    public static String addressFragmentTag = "address fragment";

    /**
     * Each numbered code equals its own suffix. TeamSaveRequest passes the literal 6 to
     * startActivityForResult, the same value as requestCode6.
     */
    public static int requestCode1 = 1;
    public static int requestCode2 = 2;
    public static int requestCode3 = 3;
    public static int requestCode4 = 4;
    public static int requestCode5 = 5;
    public static int requestCode6 = 6;
    public static int requestCode7 = 7;
    public static int requestCode8 = 8;
    public static int requestCode9 = 9;
    public static int requestCode10 = 10;
    public static int requestCode11 = 11;
    public static int requestCode12 = 12;

}
