package app.account;

import com.braranor.account.model.AccountInfo;
import com.braranor.account.model.PurchaseInfo;
import com.braranor.account.model.SubscriptionInfo;
import com.braranor.account.model.TokenInfo;

import java.util.List;

import k.z.a_2;
import k.z.c_2;
import k.z.e_2;
import k.z.f_2;
import k.z.t;

/**
 * Account service endpoints. The token that authorizeGoogle returns is the one fetchUserInfo and
 * confirmGooglePay take.
 */
public interface AccountApi {

    @e_2
    @k.z.o("google/authorize")
    d.a.l<TokenInfo> authorizeGoogle(@c_2("id") String id, @c_2("id_token") String token, @c_2("user_name") String name, @c_2("email") String email, @c_2("photo_url") String photo, @c_2("app_id") String appId);

    @f_2("open/userinfo")
    d.a.l<AccountInfo> fetchUserInfo(@t("token") String token);

    /**
     * The header declares a UTF-8 JSON body for the purchase list.
     */
    @k.z.k_2("Content-Type: application/json; charset=utf-8")
    @k.z.o("v1/google/pay/confirm")
    d.a.l<List<SubscriptionInfo>> confirmGooglePay(@t("token") String token, @t("app_id") String appId, @a_2 List<PurchaseInfo> purchases);
}
