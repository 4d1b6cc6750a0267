/*
 * Defines every endpoint address as a constant string by appending a path to one shared HOST
 * prefix, so changing HOST retargets all of them at once. The constants are built during class
 * initialisation, and each one holds the full address.
 */
package cn.obvitia.qmsq.http;

public class Urls {

   /**
    * HOST ends with a slash, so each path below is appended without a leading one; for example,
    * home is HOST followed directly by "home".
    */
   private static final String HOST="https://www.coupon-api.example/";

    public static final String home = HOST+"home";
    public static final String channel = HOST+"goods/channel";
    public static final String query = HOST+"goods/query";
    public static final String goods_list = HOST+"goods/list";
    public static final String activity= HOST+"goods/activity";
    public static final String virtual= HOST+"goods/virtual";
    public static final String share=HOST+"user/share";
    public static final String prize=HOST+"user/prize";
    public static final String history=HOST+"user/history";
    public static final String fav=HOST+"user/favorite";
    public static final String address=HOST+"user/address";
    public static final String coin=HOST+"user/coin";
    public static final String sms=HOST+"sms";
    public static final String login=HOST+"login";

    public static final String exchange=HOST +"user/exchange";

    public static final String profile=HOST+"user/profile";
    public static final String sharequest=HOST+"share";


    public static final String mall=HOST+"mall";
    public static final String mallExchange=HOST+"mall/exchange";
    /**
     * Unlike the other constants, this path has three segments beneath HOST.
     */
    public static final String get_uland_url=HOST+"taobaogaoyong/api/get_uland_url";

    public static final String taxonomy=HOST+"taxonomy";


}
