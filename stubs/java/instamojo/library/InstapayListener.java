// Part of the billing stand-in for the Instamojo payment SDK (see InstamojoPay).
package instamojo.library;

public interface InstapayListener {
    void onSuccess(String response);

    void onFailure(int code, String reason);
}
