/*
 * Declares the app's HTTP endpoints as one Retrofit service interface, covering recorded mediation
 * videos, a Q&A board with labels, comments and favourites, the user profile and login, TV live
 * listings, and interactive live rooms with requests and gifts. Each method only describes a
 * request: the verb and relative path come from the annotation, `@Path` values fill the `{...}`
 * placeholders, `@Field`/`@FieldMap` values become a form-encoded body, and `@Query` values go
 * into the query string. A Retrofit instance turns the interface into a working object, and
 * because every method returns an RxJava 1 `Observable`, that instance needs a matching call
 * adapter. Most per-user calls put the token in the URL path, but `getGift` sends it as a form
 * field instead. The interface holds no state and enforces no order between calls, so any sequence
 * such as joining a room before leaving it is up to the callers.
 */
package cn.brilavex.now.brilavex.api;

import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.ArealistBean;
import cn.brilavex.now.brilavex.bean.BannerBean;
import cn.brilavex.now.brilavex.bean.BxLableBean;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;
import cn.brilavex.now.brilavex.bean.CommTypeBean;
import cn.brilavex.now.brilavex.bean.FilterBean;
import cn.brilavex.now.brilavex.bean.GiftBean;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.JoinLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.LiveTvBean;
import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCheckRequestBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserDetailBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;
import cn.brilavex.now.brilavex.bean.LoginBean;
import cn.brilavex.now.brilavex.bean.MeMessageBean;
import cn.brilavex.now.brilavex.bean.MeTalk;
import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;
import cn.brilavex.now.brilavex.bean.MyHistoryListBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.bean.QuestionDetailBean;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.SaveLableBean;
import cn.brilavex.now.brilavex.bean.ShowListBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.bean.TopListBean;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;
import cn.brilavex.now.brilavex.bean.UpdateBean;
import cn.brilavex.now.brilavex.bean.UploadImg;
import cn.brilavex.now.brilavex.bean.UserInfoBean;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.bean.UserTypeInfos;
import cn.brilavex.now.brilavex.bean.ValideCodeBean;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import rxfamily.bean.BaseBean;

/**
 * Some names are overloaded with different arities, such as `getNewVideoComment` and
 * `getUserComm`, so callers select the endpoint only by their argument list. When adding a method,
 * check that a new overload cannot collide with an existing parameter list.
 */
public interface APIService {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediate/list")
    Observable<VideoListBean> getVideoList(@FieldMap Map<String, Object> keyValueMap);

    /**
     * The int `type` is sent as its decimal text, for example `type=2`. The response is parsed
     * into a different bean than `getVideoList` returns, even though both paths sit under
     * `mediate/`.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "mediate/act_list")
    Observable<ViedioListBean> getVideoLists(@Field("type")int type);

    /**
     * The token is placed in the path, and Retrofit URL-encodes path values by default, so
     * characters such as `/` become `%2F` instead of adding segments.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediate/{jwt}")
    Observable<VideoDetailBean> getVideoDetail(@Field("mediate_uuid") String mediateUuid, @Path("jwt") String jwt);

    /**
     * The response is read into `VideoListBean`, the same type as the list call, so the caller
     * gets the list-shaped result back after this request.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("user/user_likes/{jwt}")
    Observable<VideoListBean> getVideoLike(@Field("mediate_uuid") String mediateUuid, @Path("jwt") String jwt);

    /**
     * This request has no parameters and no token, so the response does not depend on who is
     * signed in.
     */
    @GET("getJiaBoLive/getJiaBoLive")
    Observable<BrilaVexLiveRoomBean> getBrilaVexLiveRoomInfo();

    /**
     * The phone number forms the whole second path segment. `login` below extends this same URL
     * with a `vali_code` segment.
     */
    @GET(value = "mobile/{mobile}")
    Observable<ValideCodeBean> getCode(@Path("mobile")String mobile);

    /**
     * Both the phone number and the code are path segments. `from` is added as `?from=...`, and
     * Retrofit leaves it out entirely when the argument is null.
     */
    @GET(value = "mobile/{mobile}/vali_code/{vali_code}")
    Observable<LoginBean> login(@Path("mobile")String mobile, @Path("vali_code") String validCode, @Query("from")String from);


    /**
     * The token is the only input. `getUserInfo` uses the same `user/{...}` GET shape, so which
     * bean the body is parsed into depends only on which method is called.
     */
    @GET(value = "user/{jwt}")
    Observable<UserInforBean> getUsers(@Path("jwt")String jwt);

    @FormUrlEncoded
    @POST(value = "saveOpinion/saveOpinion")
    Observable<BaseBean> saveOpinion(@Field("userUuid")String userUuid,@Field("comm")String comm);

    /**
     * The account number goes in the path while the password goes in the form body. Like
     * `saveOpinion`, this method relies on the default form content type.
     */
    @FormUrlEncoded
    @POST(value = "user_accountNum/{user_accountNum}")
    Observable<LoginBean> loginJg(@Path("user_accountNum")String accountNum,@Field("user_password") String password);


    /**
     * PUT must carry a body, so with no field parameters Retrofit sends an empty one. The
     * `Content-Type` header then applies to an empty body.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @PUT(value = "news/{news_id}/update")
    Observable<BaseBean> getUpdate(@Path("news_id")int newsId);

    /**
     * The email is the only field sent, and no token is passed.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "forgotPassword")
    Observable<BaseBean> getMailCode(@Field("user_email")String email);

    /**
     * The caller's map supplies every field, so the field names are decided at each call site
     * rather than here.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("user/user_details/{jwt}")
    Observable<UserTypeInfos> getUserTypeInfo(@FieldMap Map<String, Object> params, @Path("jwt")String jwt);

    /**视频点播 -- 视频评论 -- 获取评论时间和图标对应的文字*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("actVideoComm/list")
    Observable<CommTypeBean> getNewVideoComment(@Field("type")int type);

    /**视频点播 -- 视频评论 -- 发表评论*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("actVideoComm/")
    Observable<BaseBean> getUserComm(@FieldMap Map<String, Object> params);

    /**视频点播 -- 视频评论 -- 评论列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediate_comm/{comm_mediate_uuid}/list")
    Observable<VideoCommentBean> getNewVideoComment(@Path("comm_mediate_uuid")String mediateUuid, @Field("page")int page);

    /**法律问答 -- 问题列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs/list/{jwt}")
    Observable<QuestionBean> getQuestion(@Path("jwt")String jwt, @Field("page")int page);

    /**法律问答 -- 问题详情*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs/detail/{jwt}")
    Observable<QuestionDetailBean> getDetailQuestion(@Field("bbs_id")int bbsId, @Path("jwt") String jwt);

    /**法律问答 -- 问题详情喜欢不喜欢*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @PUT("bbs_operation/{jwt}")
    Observable<QustionCommBean> getDetailQuestionTComm(@Field("comm_id")int commId, @Path("jwt")String jwt, @Field("action")int action);

    /**法律问答 -- 问题详情 -评论*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs_comm/{jwt}")
    Observable<QustionCommBean> getDetailTCommInfo(@Field("bbs_id")int bbsId, @Path("jwt")String jwt, @Field("comm_type")int commType, @Field("comm_content")String commContent);

    /**法律问答 -- 问题评论列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs_comm/list/{jwt}")
    Observable<TalkBean> getDetailQuestionTalk(@Field("bbs_id")int bbsId, @Path("jwt")String jwt, @Field("page")int page);

    /**
     * The image is sent as Base64 text in a form field. Form encoding escapes `+`, `/` and `=`, so
     * the body grows beyond the Base64 length.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs/upload_img/{jwt}")
    Observable<UploadImg> getImgUrl(@Field("imgBase64") String imgBase64, @Path("jwt") String jwt);

    /**法律问答 -- 问题列表-- 标签列表*/
    @GET(value = "bbs_label/list")
    Observable<BxLableBean> getBxLabel();

    /*法律问答 -- 保存标签*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "bbs_label/")
    Observable<SaveLableBean> getLable(@Field("bbs_label")String lableString);

    /*法律问答 -- 标签列表问题列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs/list/{jwt}/{label_id}")
    Observable<QuestionBean> lableQuestion(@Path("jwt")String jwt, @Path("label_id")int labelId, @Field("page")int page);

    /*个人中心*/
    /**获取推送消息列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("news/list/{jwt}")
    Observable<MeMessageBean> getMessage(@Path("jwt")String jwt, @Field("page")int page);
    /**获取收藏列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs_collect/list/{jwt}")
    Observable<MeTalk> getCollect(@Path("jwt")String jwt, @Field("page")int page);

    /*法律问答--取消收藏*/
    @DELETE("bbs_collect/{jwt}")
    Observable<BaseBean> getunCollect(@Path("jwt")String jwt,@Query("bbs_id") String bbsId);

    /*法律问答--回复 & //我的提问  & 我的回答列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("user/bbs_list/{jwt}")
    Observable<MeTalk> getMeTalk(@Path("jwt")String jwt, @Field("type")int type, @Field("page")int page);

    /**个人中心 -- 我的历史*/
    @FormUrlEncoded
    @POST("user/watchRecord_list/{jwt}")
    Observable<MyHistoryListBean> getMyHistory(@Path("jwt") String jwt, @Field("page") int page);

    /**
     * This is a parameterless GET, so the result does not depend on the user.
     */
    @GET("getVersionNum/getVersionNum")
    Observable<UpdateBean> checkUpdate();


    /**直播*/
    @FormUrlEncoded
    @POST("getLiveList/getLiveList")
    Observable<LiveVideoBean> getLiveVideoList(@Field("liveType")int liveType);
    /**
     * The live TV id is sent as a string in the field named `tvCommTvliveid`. Field names must
     * match the server exactly, including case.
     */
    @FormUrlEncoded
    @POST("getTVliveComm/getTVliveComm")
    Observable<LiveTvCommentBean> getLiveTvCommentById(@Field("tvCommTvliveid")String tvliveId);
    /*预定*/
    @FormUrlEncoded
    @POST("saveTVliveRecord/saveTVliveRecord")
    Observable<BaseBean> orderTv(@FieldMap Map<String, Object> keyValueMap);

    /**
     * The int `showNum` is sent as form text, for example `showNum=10`.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("live/list")
    Observable<ShowListBean> getShowList(@Field("showNum")int showNum);

    /**获取banner*/
    @POST("getBanner/getBanner")
    Observable<BannerBean> getBanner();

    /**获取运营活动人数 */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @PUT(value = "act/{actVideo_id}")
    Observable<ActNumBean> getActNum(@Path("actVideo_id")int id);

    /**个人中心  回复回复时的评论列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("comm_replay/list/{jwt}")
    Observable<ChirdResponseBean> getChirdResponse(@FieldMap Map<String, Object> keyValueMap,@Path("jwt") String jwt);

    /**个人中心  添加回复*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("comm_replay/{jwt}")
    Observable<BaseBean> addChirdResponse(@FieldMap Map<String, Object> keyValueMap,@Path("jwt") String jwt);

    /**个人中心 -- 更改个人信息*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @PUT(value = "user/{jwt}")
    Observable<BaseBean> saveUsers(@FieldMap Map<String, Object> request, @Path("jwt") String jwt);

    /**个人中心 -- 更改头像*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @PUT(value = "user/user_header/{jwt}")
    Observable<BaseBean> saveHeadPhoto(@Path("jwt") String jwt, @Field("headimgurl") String headimgurl);

    /**法律问答 -- 调解员列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediator/list")
    Observable<MediatorBean> getMediatorSearch(@Field("realname") String  name, @Field("page") int page);

    /**法律问答 -- 调解员详情分类选择*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediator/{mediator_id}/{jwt}")
    Observable<MediatorDetleBean> getMediatorType(@Field("type") int type, @Path("mediator_id") String mediatorUuid, @Field("page") int page,@Path("jwt") String jwt,@Field("bbsType") int bbsType);

    /**法律问答 -- 律师列表*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("lawyers/list")
    Observable<LayersSearchBean> getLayerSearch(@Field("name") String  name, @Field("page") int page);

    /**法律问答 -- 律师点击详情*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("lawyer/{user_uuid}/{jwt}")
    Observable<LayersInfoBean> getLayerInfo(@FieldMap Map<String, Object> parms,@Path("jwt")String jwt,@Path("user_uuid")String userUuid);

//机构信息
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("organization/{jwt}")
    Observable<OrgnizationInfoBean> getOrgnaztionInfo(@FieldMap Map<String, Object> parms,@Path("jwt")String jwt);

    /**视频点播 -- 排行榜*/
    @GET(value = "mediate/order")
    Observable<TopListBean> getTops();
    /**
     * This GET has no inputs, which sets it apart from the list calls that send filters or page
     * numbers.
     */
    @GET(value = "mediate/query")
    Observable<FilterBean> getFilter();

    /**获取地区列表*/
    @GET(value = "area/list")
    Observable<ArealistBean> getArea();
    /**法律问答-- 收藏*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs_collect/{jwt}")
    Observable<BaseBean> getDoTalkSelect(@Field("bbs_id")int bbsId, @Path("jwt")String jwt);
    /**法律问答-- 提问*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("bbs/{jwt}")
    Observable<BaseBean> getWriteTalk(@Path("jwt")String jwt, @FieldMap Map<String, Object> parms);

    /*发表视频评论*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mediate_comm/{jwt}")
    Observable<BaseBean> getUserComm(@FieldMap Map<String, String> keyValueMap, @Path("jwt") String jwt);

    /*获取暂停广告图*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("ad_img/")
    Observable<StopImg> getStopImg(@Field("md_uuid")String md_uuid);
    /*获取前贴片广告*/
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("ad_video/")
    Observable<BeforeVideo> getBfVideo(@Field("md_uuid")String md_uuid);

    /**
     * The same URL template as `getUsers` is filled here with a user id, and the response is read
     * as `UserInfoBean`.
     */
    @GET(value = "user/{uuid}")
    Observable<UserInfoBean> getUserInfo(@Path("uuid")String uuid);

    /**
     * Both ids are sent as strings in form fields. Note the capital `L` in `tvLiveId`, which
     * differs from `tvCommTvliveid` used elsewhere.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("getTVliveNums/getTVliveNums")
    Observable<LiveTvDataBean> getLiveTvDataById(@Field("tvLiveId")String tvLiveId, @Field("userUuid")String userUuid);

    /**
     * The nickname becomes one path segment and is percent-encoded. Non-ASCII names therefore
     * travel as `%XX` sequences, and a `/` becomes `%2F` rather than a new segment.
     */
    @GET(value = "user/user_nickname/{user_nickname}")
    Observable<BaseBean> isNickname(@Path("user_nickname") String nickname);

    /**
     * The two int fields are sent as decimal text, for example `tvEvaGrade=5`. The user id is sent
     * as a string.
     */
    @FormUrlEncoded
    @POST(value = "saveTVliveEvaluate/saveTVliveEvaluate")
    Observable<BaseBean> getLiveTvStar(@Field("tvEvaUserId") String tvEvaUserId, @Field("tvEvTvliveid") int tvEvTvliveid, @Field("tvEvaGrade") int tvEvaGrade);

    /**
     * All comment fields come from the caller's map, and the request sends no token.
     */
    @FormUrlEncoded
    @POST(value = "saveTVliveComm/saveTVliveComm")
    Observable<BaseBean> saveUserComment(@FieldMap Map<String, Object> keyValueMap);

    /**
     * This GET needs no inputs or token.
     */
    @GET("getTVlive/getTVlive")
    Observable<LiveTvBean> getLiveTv();

    /**
     * The field is named `weekID`, with this exact case, and carries the int as text, for example
     * `weekID=3`.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "getTVliveByWeekIdAndroid")
    Observable<TvProgrammeBean> getProgrammeByWeek(@Field(value = "weekID")int weekId);

    /*互动直播*/
    @FormUrlEncoded
    @POST(value = "getLiveToLike/getLiveToLike")
    Observable<BaseBean> postLiveLike(@FieldMap Map<String, String> keyValueMap);

    /**
     * The map type is `Map<String, String>`, so every value must already be a string. Null keys or
     * values are rejected when the request is built.
     */
    @FormUrlEncoded
    @POST(value = "userOutLiveRoom/userOutLiveRoom")
    Observable<BaseBean> exitLiveVideoRoom(@FieldMap Map<String, String> keyValueMap);

    /**
     * The lookup keys come entirely from the caller's map. The result is a detail bean rather than
     * a `BaseBean`.
     */
    @FormUrlEncoded
    @POST(value = "getUserDetails/getUserDetails")
    Observable<LiveVideoRoomUserDetailBean> getUserDetail(@FieldMap Map<String, String> keyValueMap);

    /**
     * This call and `postLiveCancelRequest` both take free-form maps, so the interface does not
     * check which fields each one needs.
     */
    @FormUrlEncoded
    @POST(value = "getUserRequestLive/getUserRequestLive")
    Observable<BaseBean> postLiveRequest(@FieldMap Map<String, String> keyValueMap);

    /**
     * Sends a map of the same type as `postLiveRequest` to a separate endpoint.
     */
    @FormUrlEncoded
    @POST(value = "getCloseReq/getCloseReq")
    Observable<BaseBean> postLiveCancelRequest(@FieldMap Map<String, String> keyValueMap);

    /**
     * Only `liveUuid` is sent, so the list is selected by room alone.
     */
    @FormUrlEncoded
    @POST(value = "getUserReqList/getUserReqList")
    Observable<LiveVideoRoomUserRequestBean> getUserRequest(@Field(value = "liveUuid")String liveUuid);

    /**
     * Sends the caller's map to act on a pending request. No response body fields beyond
     * `BaseBean` are exposed.
     */
    @FormUrlEncoded
    @POST(value = "getDoUserReq/getDoUserReq")
    Observable<BaseBean> doUserRequest(@FieldMap Map<String, String> keyValueMap);

    /**
     * Unlike `postLiveRequest`, this returns a dedicated bean, so the caller can read a status
     * from it.
     */
    @FormUrlEncoded
    @POST(value = "getCheckRequest/getCheckRequest")
    Observable<LiveVideoRoomCheckRequestBean> checkUserRequest(@FieldMap Map<String, String> keyValueMap);

    /**
     * The room is identified only by `liveUuid`, in the same way as `getUserRequest`.
     */
    @FormUrlEncoded
    @POST(value = "getLiveRoomUsers/getLiveRoomUsers")
    Observable<LiveVideoRoomUserBean> getLiveVideoRoomUserList(@Field(value = "liveUuid")String liveUuid);

    /**
     * The query values come from a string map and the response is a comment-list bean.
     */
    @FormUrlEncoded
    @POST(value = "getLiveComm/getLiveComm")
    Observable<LiveVideoRoomCommentBean> getLiveComment(@FieldMap Map<String, String> keyValueMap);

    /**
     * The body is converted to a `String` rather than a bean, so its content depends on the
     * converter the Retrofit instance has for `String`. `type` is sent as text.
     */
    @FormUrlEncoded
    @POST(value = "delWatchRecord/delWatchRecord")
    Observable<String> deleteMyHistory(@Field(value = "userUuid") String userUuid, @Field(value = "type") String type);

    /**
     * This takes a string map and returns `JoinLiveRoomBean`, while `exitLiveVideoRoom` returns
     * only a `BaseBean`.
     */
    @FormUrlEncoded
    @POST(value = "userJoinLiveRoom/userJoinLiveRoom")
    Observable<JoinLiveRoomBean> joinLiveVideoRoom(@FieldMap Map<String, String> keyValueMap);

    /**
     * This returns the same `LiveVideoRoomBean` type as `getLiveVideoStart`, but takes a
     * string-only map.
     */
    @FormUrlEncoded
    @POST(value = "getMd5ForName/getMd5ForName")
    Observable<LiveVideoRoomBean> applyLiveVideoId(@FieldMap Map<String, String> keyValueMap);

    /**
     * This takes `Map<String, Object>`, so values of any type are turned into text.
     */
    @FormUrlEncoded
    @POST(value = "saveLiveComm/saveLiveComm")
    Observable<BaseBean> postLiveComment(@FieldMap Map<String, Object> keyValueMap);

    /**
     * Only `liveUuid` is sent, and no token is included.
     */
    @FormUrlEncoded
    @POST(value = "getOverLive/getOverLive")
    Observable<BaseBean> getLiveVideoClose(@Field(value = "liveUuid") String liveUuid);

    /**
     * Values in this object map are turned into text when the form is built. The reply is parsed
     * as a `LiveVideoRoomBean`.
     */
    @FormUrlEncoded
    @POST(value = "getStartLive/getStartLive")
    Observable<LiveVideoRoomBean> getLiveVideoStart(@FieldMap Map<String, Object> keyValueMap);

    /**
     * Gift details come entirely from the caller's map and are form-encoded.
     */
    @FormUrlEncoded
    @POST(value = "sendGift/sendGift")
    Observable<BaseBean> sendGift(@FieldMap Map<String, Object> keyValueMap);

    /**
     * Here the token is a form field named `jwt` in the body, not a path segment as in most other
     * calls.
     */
    @FormUrlEncoded
    @POST(value = "getGiftList/getGiftList")
    Observable<GiftBean> getGift(@Field(value = "jwt") String jwt);
}
