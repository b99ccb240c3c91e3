/*
 * Receives the picture returned after a check-in: an outer wrapper holding one SignPictureBean
 * with the image, link and share fields. The nested bean also implements IShareInfo. It maps
 * share_msg to the description, share_title to the title, sign_image_url to the image and
 * share_url to the link. That lets it be used wherever an IShareInfo is expected.
 */
package rec.model.bean;

import com.evsato.android.module.function.share.bean.IShareInfo;

/**
 * 接收签到得到的签到图片
 */
public class SignPicture {
    /**
     * Null until set; callers reach the picture's fields through getSign_picture.
     */
    private SignPictureBean sign_picture;

    public SignPictureBean getSign_picture() {
        return sign_picture;
    }

    public void setSign_picture(SignPictureBean sign_picture) {
        this.sign_picture = sign_picture;
    }

    public static class SignPictureBean implements IShareInfo {

        private int id;
        private String share_url;
        private long sign_date;
        private String sign_image_url;
        /**
         * id, sign_date and target_url take no part in the IShareInfo mapping; only their own
         * getters expose them.
         */
        private String target_url;
        private String share_msg;
        private String share_title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public long getSign_date() {
            return sign_date;
        }

        public void setSign_date(long sign_date) {
            this.sign_date = sign_date;
        }

        public String getSign_image_url() {
            return sign_image_url;
        }

        public void setSign_image_url(String sign_image_url) {
            this.sign_image_url = sign_image_url;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public String getShare_msg() {
            return share_msg;
        }

        public void setShare_msg(String share_msg) {
            this.share_msg = share_msg;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        /**
         * The IShareInfo getters read the same fields as the plain getters, so setting share_msg
         * changes both getShare_msg and getShareDescription.
         */
        @Override
        public String getShareDescription() {
            return share_msg;
        }

        @Override
        public String getTitle() {
            return share_title;
        }

        @Override
        public String getShareImageUrl() {
            return sign_image_url;
        }

        @Override
        public String getShareUrl() {
            return share_url;
        }

        /**
         * Always null, so this picture reports no share type.
         */
        @Override
        public String getShareType() {
            return null;
        }
    }
}
