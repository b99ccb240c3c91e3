/*
 * Wraps one SignPicture reference, the same bean type SplashApi.getSignPic returns, and fixes it
 * at construction.
 */
package rec.event;

import rec.model.bean.SignPicture;

public class SignPictureHolder {

    private SignPicture signPicture;

    public SignPictureHolder(SignPicture signPicture) {
        this.signPicture = signPicture;
    }

    public SignPicture getSignPicture() {
        return signPicture;
    }
}
