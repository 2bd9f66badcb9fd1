package cn.belrivel.jiachangcai.support;

/**
 * 存放一些常量
 */
public class Constants {

    //AppFlyer数据分析所使用的key
    public static final String APPSFLYER_KEY = "YOUR_APPSFLYER_KEY";

    //Spin广告PID
    public static final String SPIN_PID = "8104";
    //Spin广告key
    public static final String SPIN_KEY = "YOUR_SPIN_KEY";
    //Spin广告插页PID
    public static final String SPIN_INTECERPTER_PID = "8532";
}
