package cn.brilavex.now.brilavex.config;

public class BrilaVexConstant {

    /**
     * 节目单的七个标签：WEEK_DAYS[i] 是 weekID i + 1 的那天（1 = 周一 … 7 = 周日），
     * 与 TimeUtils.getWeekOfDate 一致。
     */
    public static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
}
