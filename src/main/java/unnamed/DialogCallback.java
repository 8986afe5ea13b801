package unnamed;

import cricket.fantasy.sport11.model.ResponseModel;

/**
 * Receives a request's reply when the request hands it back to the screen that sent it, as
 * TeamSelectRequest does.
 */
public interface DialogCallback {
    void onResult(ResponseModel responseModel);
}
