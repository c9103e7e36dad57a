/*
 * Carries the filter choices for the video list. The year, month, type and area options share one
 * name/value shape through subclasses of YearListBean, so code that handles YearListBean handles
 * all four. userList holds people by real name and uuid.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 视频筛选条件 (GET mediate/query)
 */
public class FilterBean extends BaseBean {

    public List<YearListBean> yearList;
    public List<MonthListBean> monthList;
    public List<TypeListBean> typeList;
    public List<AreaListBean> areaList;
    public List<UserListBean> userList;

    public static class YearListBean {

        public String dictName;
        public String dictValue;
    }

    // 月份、类别、地区与年份同形
    public static class MonthListBean extends YearListBean {
    }

    public static class TypeListBean extends YearListBean {
    }

    public static class AreaListBean extends YearListBean {
    }

    public static class UserListBean {

        public String userRealname;
        public String userUuid;
    }
}
