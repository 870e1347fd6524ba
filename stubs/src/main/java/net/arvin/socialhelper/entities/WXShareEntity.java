// Stand-in for SocialHelper's WXShareEntity (net.arvin.socialhelper), which no registry here
// serves: builds a web page share to a WeChat friend or to the moments timeline.
package net.arvin.socialhelper.entities;

public class WXShareEntity extends ShareEntity {

    public static final int TYPE_WEB_PAGE = 3;

    private WXShareEntity(int type) {
        super(type);
    }

    public static ShareEntity createWebPageInfo(boolean isTimeLine, String url, int img,
                                                String title, String description) {
        ShareEntity entity = new WXShareEntity(TYPE_WEB_PAGE);
        entity.params.putBoolean("isTimeLine", isTimeLine);
        entity.params.putString("url", url);
        entity.params.putInt("img", img);
        entity.params.putString("title", title);
        entity.params.putString("description", description);
        return entity;
    }
}
