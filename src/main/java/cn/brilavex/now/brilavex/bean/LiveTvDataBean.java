/*
 * Response bean with three int fields: myGrade, avgGrade and commCount.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class LiveTvDataBean extends BaseBean {

    public int myGrade;
    public int avgGrade;
    public int commCount;

}
