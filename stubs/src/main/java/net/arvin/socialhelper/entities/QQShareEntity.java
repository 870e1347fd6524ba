// Stand-in for SocialHelper's QQShareEntity (net.arvin.socialhelper), which no registry here
// serves: builds the image-and-text shares to QQ and to QZone.
package net.arvin.socialhelper.entities;

import java.util.ArrayList;

public class QQShareEntity extends ShareEntity {

    public static final int TYPE_QQ = 1;
    public static final int TYPE_QZONE = 2;

    private QQShareEntity(int type) {
        super(type);
    }

    public static ShareEntity createImageTextInfo(String title, String targetUrl, String imgUrl,
                                                  String summary, String appName) {
        ShareEntity entity = new QQShareEntity(TYPE_QQ);
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putString("imageUrl", imgUrl);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }

    public static ShareEntity createImageTextInfoToQZone(String title, String targetUrl,
                                                         ArrayList<String> imgUrls, String summary,
                                                         String appName) {
        ShareEntity entity = new QQShareEntity(TYPE_QZONE);
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putStringArrayList("imageUrl", imgUrls);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }
}
