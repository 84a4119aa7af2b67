/*
 * Immutable error value pairing a numeric code with a message, passed to listener failure
 * callbacks.
 */
package ad.manager;

import com.calratec.sdk.utils.StringUtils;


public final class AdError2 {
   public final int code;
   public final String message;

   public AdError2(int code, String message) {
      this.code = code;
      this.message = message;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("{code=").append(this.code).append(", msg='");
      // Messages StringUtils.isEmpty treats as empty print as 'unknown error msg', e.g. {code=101,
      // msg='unknown error msg'}.
      String shownMessage = StringUtils.isEmpty(this.message) ? "unknown error msg" : this.message;

      String result = builder.append(shownMessage).append("'}").toString();
      return result;
   }
}
