/*
 * Runnable that hands a JSON payload to a JsMessageHandler on whichever thread runs it. The
 * constructor's argument order sets the type. JSON first gives type 0, which logs at debug level
 * and then calls the JavaScript function AFMA_updateActiveView with the payload. Handler first
 * gives type 1, which fires onVideoEvent.
 */
package unnamed;

import org.json.JSONObject;

public final class WebViewEventTask implements Runnable {
  public final int type;
  public final JSONObject payload;
  public final JsMessageHandler target;

  public WebViewEventTask(JSONObject jsonObject, JsMessageHandler jsonMessageHandler) {
    this.type = 0;
    this.payload = jsonObject;
    this.target = jsonMessageHandler;
  }

  public WebViewEventTask(JsMessageHandler jsonMessageHandler, JSONObject jsonObject) {
    this.type = 1;
    this.target = jsonMessageHandler;
    this.payload = jsonObject;
  }

  @Override
  public void run() {
    int type = this.type;
    JsMessageHandler jsonMessageHandler = this.target;
    JSONObject jsonObject = this.payload;
    switch (type) {
      case 0: {
        String jsonString = jsonObject.toString();
        // The capacity is the payload length plus 31: 30 characters for "Calling
        // AFMA_updateActiveView(" and 1 for ")".
        String message =
          ByteBufferUtil
            .appendAll(
              new StringBuilder(jsonString.length() + 31),
              "Calling AFMA_updateActiveView(",
              jsonString,
              ")");
        int logLevel = AdsLogger.level;
        AdsLogger.debug(message);
        jsonMessageHandler.callFunction("AFMA_updateActiveView", jsonObject);
        return;
      }
      // Any type other than 0 fires the video event.
      default: {
        FlagHolder videoEventsFlag = AdsFlags.videoEventsFlag;
        jsonMessageHandler.fireEvent("onVideoEvent", jsonObject);
        return;
      }
    }
  }
}
