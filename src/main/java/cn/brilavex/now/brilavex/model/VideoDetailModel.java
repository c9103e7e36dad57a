/*
 * Combines remote video lookups with local collection storage. The four fetch methods send ids and
 * jwt through the v2 APIService and return the Subscription from the inherited getData. The
 * collection methods open a MyCollectionDao on the application instance per call and close it
 * before returning, so no database handle is kept between calls.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

/**
 * Description  视频详情数据Model
 */

public class VideoDetailModel extends BrilaVexBaseModel implements VideoDetailBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Hides the inherited v3 service; all four fetch methods use this v2 client.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    @Override
    public Subscription getBeforeVideo(String md_uuid, ResponseCallback<BeforeVideo> callback) {
        return getData(service.getBfVideo(md_uuid), callback);
    }

    @Override
    public Subscription getStopImg(String md_uuid, ResponseCallback<StopImg> callback) {
        return getData(service.getStopImg(md_uuid), callback);
    }

    @Override
    public Subscription getVideo(String id,String jwt, ResponseCallback<VideoDetailBean> callback) {
        return getData(service.getVideoDetail(id,jwt), callback);
    }

    @Override
    public Subscription getVideoLike(String mediate_uuid,String jwt, ResponseCallback<VideoListBean> callback) {
        return getData(service.getVideoLike(mediate_uuid,jwt), callback);
    }

    /**
     * Returns false only for a null bean; otherwise nine fields of its mediate are copied into a
     * new MyCollection, so mediate must be non-null.
     */
    @Override
    public boolean addCollection(VideoDetailBean videoDetailBean) {
        boolean saved = false;
        if (videoDetailBean != null) {
            MyCollection myCollection = new MyCollection();
            myCollection.setRemark(videoDetailBean.mediate.mdRemark);
            myCollection.setTime(videoDetailBean.mediate.playTime);
            myCollection.setVideoUrl(videoDetailBean.mediate.mdVideourl);
            myCollection.setImg(videoDetailBean.mediate.mdImgurl);
            myCollection.setLabelB(videoDetailBean.mediate.realname);
            myCollection.setTitle(videoDetailBean.mediate.mdTitle);
            // The uuid copied here is the key that getCollectionById and remove later look up.
            myCollection.setUuid(videoDetailBean.mediate.uuid);
            myCollection.setId(videoDetailBean.mediate.id);
            myCollection.setViewNum(videoDetailBean.mediate.mdViewnum);
            MyCollectionDao myCollectionDao = new MyCollectionDao(BrilaVexApplication.getInstance());
            myCollectionDao.add(myCollection);
            myCollectionDao.close();
            // Set once add and close return without throwing.
            saved = true;
        }
        return saved;
    }

    /**
     * 根据UUID判断是否已收藏
     *
     * @param uuid
     * @return
     */
    @Override
    public Boolean getCollectionById(String uuid) {
        boolean collected = false;
        MyCollectionDao dao = new MyCollectionDao(BrilaVexApplication.getInstance());
        // The result is taken before close, so the answer comes from the open DAO; the boolean is
        // boxed into the Boolean return.
        collected = dao.isMyCollection(uuid);
        dao.close();
        return collected;
    }

    /**
     * 移除收藏
     *
     * @param uuid
     * @return
     */
    @Override
    public boolean remove(String uuid) {
        MyCollectionDao dao = new MyCollectionDao(BrilaVexApplication.getInstance());
        // The DAO's own remove result is passed back, captured before the handle is closed.
        boolean removed = dao.remove(uuid);
        dao.close();
        return removed;
    }


}
