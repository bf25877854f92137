package app.screens;

import com.veldabex.webtemplate.AdminActivity;

/**
 * Follows the image upload on progressbar1 and keeps its URL as the row's "icon".
 */
public final class ImageHandler extends UploadStepHandler {

    public ImageHandler(AdminActivity admin) {
        super(admin, admin.progressbar1, "icon");
    }
}
