package app.screens;

import com.veldabex.webtemplate.AdminActivity;

/**
 * Follows the file upload on progressbar2 and keeps its URL as the row's "url".
 */
public final class FileHandler extends UploadStepHandler {

    public FileHandler(AdminActivity admin) {
        super(admin, admin.progressbar2, "url");
    }
}
