/*
 * Response bean for a live room: separate lists of received comments and gifts, three int result
 * codes (codeComm, codeReq, codeSendGift), each paired with a date string, plus a view count, a
 * request count, a join date and a live status.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class LiveVideoRoomCommentBean extends BaseBean {

    /**
     * checkStatus is an int here, while LiveVideoRoomCheckRequestBean keeps its checkStatus as a
     * String.
     */
    public int checkStatus;
    public String commDate;
    public List<CommentReceive> listComm;
    public List<GiftReceive> listGift;
    public int codeComm;
    public int viewNum;
    public int codeReq;
    public String reqDate;
    public String reqNum;
    public int codeSendGift;
    public String sendGiftDate;
    public String joinDate;
    public String liveStatus;

    public class GiftReceive {


        public String anchorName;
        public String uuid;
        public String giftName;
        public String giftUserName;
        public String headimgurl;
        public String create_date;
        public String giftImgUrl;
    }


    public class CommentReceive {

        public String userName;
        public String uuid;
        public String content;
        public String create_date;
        public String commType;
        public String userUuid;
        public String giftImgUrl;

    }

}
