/*
 * Wraps the app's backend calls made through Retrofit. Most public methods build a JSON body or
 * query map, check connectivity, enqueue a call on the service from RetrofitManager, and send the
 * reply to an IRequestJsonDataCallBack or IRequestVersionCallBack after toasting any error. A
 * WebServices built from an Activity shows a blocking progress dialog in its constructor, and most
 * completion paths close it through dismissDialog, so one such instance suits one request. The
 * static helpers IsResponseError and hasValidStatus sort each reply before it is dispatched.
 * BasePreferenceHelper supplies the stored customer, location and push-token flags, and
 * performPushWork records in those flags whether the token reached the server.
 */
package com.velvorix.retrofit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvorix.Constants;
import com.velvorix.Models.VerifyMerchantModel;
import com.velvorix.Models.categories.CategoryDetailModel;
import com.velvorix.Models.categories.ParentCategoriesModel;
import com.velvorix.Models.loginModels.Customer;
import com.velvorix.Models.loginModels.ExpiryRequestResponse;
import com.velvorix.Models.loginModels.Otp;
import com.velvorix.Models.loginModels.OtpWrapper;
import com.velvorix.Models.loginModels.User;
import com.velvorix.Models.loginModels.UserData;
import com.velvorix.Models.place.LatLng;
import com.velvorix.Models.productModels.AvailedDiscount;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.Models.search.SearchSuggestion;
import com.velvorix.R;
import com.velvorix.dialogs.BolDialog;
import com.velvorix.dialogs.CardChargedDialog;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.UIHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instance state is the context, the progress dialog and a preference helper; the static members
 * (IsResponseError, hasValidStatus, performPushWork, performushWork) work without an instance.
 */
public class WebServices {

    public static String testString= "2428";
    public static String testString2= "9080";
    /**
     * Created and shown only by WebServices(Activity); it stays null for the other two
     * constructors, and then dismissDialog does nothing. The dialog is shown once, in the
     * constructor, so a second request on the same instance runs with no dialog on screen.
     */
    BolDialog mDialog;


    /**
     * This method verifies response success or failure
     *
     * @param response Retrofit json object response
     * @return false when the response failed with an error body, true otherwise
     */
    public static boolean IsResponseError(Response response) {

        // A null Response counts as true here, so callers go on to hasValidStatus, which also
        // rejects null.
        if (response == null)
            return true;

        // Worked cases: a 404 with an error body returns false, and the caller reads and toasts
        // that body; a 500 whose errorBody() is null returns true, and so does any 2xx, which
        // leaves every body check to hasValidStatus.
        if (!response.isSuccessful()) {
            if (response.errorBody() != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Overload for raw JsonObject replies, where status sits in a top-level "Code" field; the
     * boolean argument only picks this overload. {"Code":200} passes, {"Code":"200"} also passes
     * because Gson's getAsInt parses numeric strings, and {"Code":404} or a body without "Code"
     * fails.
     */
    @SuppressWarnings("All")
    public static boolean hasValidStatus(Response<JsonObject> response, boolean isLikeResponse) {
        return response != null && response.body() != null && response.body().has("Code") && response.body().get("Code").getAsInt() == 200;
    }

    /**
     * Typed overload used by the wrapped requests: true only when the reply and its body are
     * non-null and the wrapper's isSuccess() reports true, whatever the HTTP status was.
     */
    public static boolean hasValidStatus(Response<? extends ResponseWrapper> response) {
        return response != null && response.body() != null && response.body().isSuccess() && response.body().isSuccess();
    }


    /**
     * Filled from RetrofitManager.getInstance by the two Activity constructors; the request
     * methods below call RetrofitManager.getInstance themselves instead of reading this field.
     */
    private WebServiceProxy apiService;
    /**
     * Used for connectivity checks, toasts, preference access and string resources; the Activity
     * constructor casts it back to Activity to test isFinishing before showing the dialog.
     */
    private Context mContext;
    /**
     * Set only by WebServices(Activity) when the context is non-null; getRestaurantDetail reads
     * it, while the other methods build a fresh BasePreferenceHelper each time they need stored
     * data.
     */
    BasePreferenceHelper preferenceHelper;

    /**
     * Shows a non-cancelable progress dialog for the coming request; the dialog stays until a
     * callback path calls dismissDialog.
     */
    public WebServices(Activity mContext) {
        apiService = RetrofitManager.getInstance(mContext);
        this.mContext = mContext;
        // With a null Activity the constructor stops here, so neither the preference helper nor
        // the dialog is made, since both need a context; mDialog stays null and dismissDialog
        // becomes a no-op.
        if (this.mContext == null)
            return;

        // The field has no initializer, so on a new instance this test always passes and the
        // helper is built from the stored context.
        if (preferenceHelper == null)
            preferenceHelper = new BasePreferenceHelper(this.mContext);

        // setCancelable(false) stops the back key and outside touches from closing the dialog
        // while the call runs.
        mDialog = BolDialog.showDialog(this.mContext);
        mDialog.setCancelable(false);
        // On a finishing Activity the dialog is created but not shown; mDialog still holds it, and
        // dismissDialog will still call dismiss on it.
        if (!((Activity) this.mContext).isFinishing())
            mDialog.show();


    }


    /**
     * Sets only mContext: apiService, preferenceHelper and mDialog stay null, so no dialog appears
     * and dismissDialog does nothing. performPushWork and performushWork use this constructor, and
     * getRestaurantDetail, which reads preferenceHelper, needs the Activity constructor instead.
     */
    public WebServices(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * Activity form with no dialog: it fills apiService and mContext but neither preferenceHelper
     * nor mDialog, so requests run without a visible progress indicator.
     */
    public WebServices(Activity mContext, boolean isNoDialog)
    {
        apiService = RetrofitManager.getInstance(mContext);
        this.mContext = mContext;

    }

    /**
     * The shared callback pattern is used by every request method below. On an unsuccessful
     * response that has an error body, the raw error body text is toasted and onError is called.
     * If reading that text throws IOException, onError is skipped. When hasValidStatus passes, the
     * wrapper goes to requestDataResponse. Otherwise the wrapper's message is toasted and neither
     * callback method runs, except in the paged list requests, which call onError so the list can
     * ask for the page again. onFailure toasts a connection message and calls onError.
     */
    public void sendVerificationCode(String phone, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        // The body is a single JSON object keyed "Phone" with a capital P; the other auth requests
        // use their own key spellings, so the case of each key has to match what the server reads.
        try {
            JSONObject json = new JSONObject();
            json.put("Phone", phone);
            // RequestBody.create encodes the JSON text with the UTF-8 charset named in the media
            // type, so non-ASCII input such as names keeps its characters.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // When offline, only the dialog is closed; neither requestDataResponse nor onError
            // runs, so a screen waiting on this callback receives no signal.
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiSendVerificationCode(body).enqueue(new Callback<ResponseWrapper<UserData>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserData>> call, Response<ResponseWrapper<UserData>> response) {
                        // Dismissing first means the dialog closes before any toast or callback,
                        // on every branch of onResponse.
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            // The callback gets the whole ResponseWrapper typed to UserData; the
                            // caller unwraps the user from it.
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserData>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The customer id travels in a one-entry map {"id": customerId} handed to apiResendOtp, so no
     * JSON is built here and no JSONException can arise; how the map is encoded is up to that
     * service method.
     */
    public void ResendOtp(int customerId, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        HashMap<String, Integer> hash = new HashMap<>();
        hash.put("id", customerId);

        // The connectivity check takes place after the map is built; offline, the dialog is closed
        // and no callback runs.
        if (Helper.isNetworkConnected(mContext, true)) {
            RetrofitManager.getInstance(mContext).apiResendOtp(hash).enqueue(new Callback<ResponseWrapper<JSONObject>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<JSONObject>> call, Response<ResponseWrapper<JSONObject>> response) {
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (hasValidStatus(response)) {
                        // The payload type here is an org.json JSONObject, unlike the Gson
                        // JsonObject used by subscribeToTopic.
                        iRequestJsonDataCallBack.requestDataResponse(response.body());
                    } else {
                        String errorMessage = response.body().getMessage();
                        UIHelper.showShortToastInCenter(mContext, errorMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<JSONObject>> call, Throwable t) {

                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Sends "Phone" and "OtpCode" with capital first letters, the same casing as
     * sendVerificationCode, and reports a UserData wrapper on success.
     */
    public void verifyCode(String phone, String code, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("Phone", phone);
            json.put("OtpCode", code);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiVerifyCode(body).enqueue(new Callback<ResponseWrapper<UserData>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserData>> call, Response<ResponseWrapper<UserData>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserData>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends lower-case keys name, phone, email and password, plus confirmPassword and source.
     */
    public void signUpUser(String name, String phone, String email, String password, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("phone", phone);
            json.put("email", email);
            json.put("password", password);
            // The same password is sent as confirmPassword, so any confirmation check has to
            // happen in the UI before this call. "source" is sent as ANDROID_SOURCE, the same
            // value subscribeToTopic uses.
            json.put("confirmPassword", password);
            json.put("source", Constants.ANDROID_SOURCE);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                // A successful sign-up is reported as a UserData wrapper, the same type loginUser
                // and verifyCode return.
                RetrofitManager.getInstance(mContext).apiSignUp(body).enqueue(new Callback<ResponseWrapper<UserData>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserData>> call, Response<ResponseWrapper<UserData>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserData>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Credentials are sent under lower-case "email" and "password"; the result is a UserData
     * wrapper.
     */
    public void loginUser(String email, String pass, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("email", email);
            json.put("password", pass);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiLogin(body).enqueue(new Callback<ResponseWrapper<UserData>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserData>> call, Response<ResponseWrapper<UserData>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserData>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses lower-case "phone", unlike the capitalised "Phone" of sendVerificationCode; the payload
     * on success is an OtpWrapper.
     */
    public void forgotPassword(String phone, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiForgotPassword(body).enqueue(new Callback<ResponseWrapper<OtpWrapper>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<OtpWrapper>> call, Response<ResponseWrapper<OtpWrapper>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<OtpWrapper>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reset body from three sources: flags and codes from the Otp, identity fields from
     * the User, and the new password. "id" carries the Otp's id while "userId" carries the User's
     * id, and "otpId" is a third, separate field. Both objects are read before any other step, so
     * a null user or otp throws a NullPointerException, which the JSONException catch does not
     * handle.
     */
    public void resetPassword(User user, Otp otp, String newPassword, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("confirmationCodeRequired", otp.isConfirmationCodeRequired());
            json.put("email", user.getEmail());
            json.put("id", otp.getId());
            json.put("isOTPOnly", otp.isOTPOnly());
            json.put("name", user.getName());
            json.put("otpCode", otp.getOtpCode());
            json.put("otpId", otp.getOtpId());
            json.put("password", newPassword);
            json.put("phone", user.getPhone());
            json.put("userId", user.getId());
            // Every field goes into one flat JSON object; the boolean flags from the Otp are
            // written as JSON booleans, not strings.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiResetPassword(body).enqueue(new Callback<ResponseWrapper<UserData>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserData>> call, Response<ResponseWrapper<UserData>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                iRequestJsonDataCallBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserData>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        iRequestJsonDataCallBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds query parameters only for values present: page and limit at zero or below are left
     * out, and a null locationModel drops both coordinates. Example: page 2, limit 10 and a
     * location give {page:"2", count:"10", latitude, longitude}; page 0, limit 20 and no location
     * give just {count:"20"}. Note that the limit travels under the key "count".
     */
    public void getNearByDiscounts(LocationModel locationModel, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            if(locationModel != null) {
                // Double.toString switches to scientific notation below 0.001, so a latitude of
                // 0.0005 is sent as "5.0E-4", while 24.86 is sent as "24.86".
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            RetrofitManager.getInstance(mContext).apiNearbyDiscounts(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // On a failure with an error body, the toast and onError happen inside the
                    // try, but the dismiss sits after it, so the dialog closes even if reading the
                    // body throws.
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            // Retrofit on Android delivers callbacks on the main thread, so this
                            // Handler posts to the main looper. The result reaches the caller 1000
                            // ms after the reply arrives, and the dialog stays visible for that
                            // second. The response is final so the runnable can read it.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            // The toast text is the HTTP reason phrase from response.message(),
                            // not the wrapper's message; for a 200 reply whose wrapper reports
                            // failure that is the status text, such as "OK". onError follows so
                            // the list can retry the page.
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Same flow as getNearByDiscounts, plus a categoryId that is always sent, even when it is zero
     * or negative: 0 becomes "0" and -1 becomes "-1".
     */
    public void getNearByDiscountsByCID(LocationModel locationModel, long categoryId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("categoryId", String.valueOf(categoryId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            // The categorised nearby list uses its own endpoint, apiNearbyDiscountsByCID, with the
            // same paging and coordinate keys.
            RetrofitManager.getInstance(mContext).apiNearbyDiscountsByCID(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Same query-building as getNearByDiscounts, with a filterId that is always present; the
     * coordinates come from the argument, not from stored preferences, and no city is sent.
     */
    public void getNearByDiscountsByFilter(LocationModel locationModel, long filterId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("filterId", String.valueOf(filterId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            RetrofitManager.getInstance(mContext).apiNearbyDiscountsByFilter(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // The dialog closes at once here, before the branch, so the later
                    // dismissDialog calls only repeat it, and the list data still arrives one
                    // second after the dialog has gone.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Unlike the nearby lists, this method takes no location argument: city, latitude and
     * longitude come from the location saved through BasePreferenceHelper, and when none is saved
     * the request carries only the paging keys.
     */
    public void getPopularDiscounts(int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            // A new helper is built on each call, so the newest stored location is read at request
            // time rather than the one held when this instance was made.
            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("city", locationModel.getCity());
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            // The reply flow matches getNearByDiscounts: an error body leads to a toast plus
            // onError, and a valid status leads to a one-second delay before the result is
            // delivered.
            RetrofitManager.getInstance(mContext).apiPopularDiscounts(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Adds a categoryId that is always sent to the popular-discount query; city and coordinates
     * again come from the stored location, so with no saved location the map holds only categoryId
     * and the paging keys.
     */
    public void getPopularDiscountsByCID(String city, long categoryId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("categoryId", String.valueOf(categoryId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("city", locationModel.getCity());
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            // The categorised popular list uses apiPopularDiscountsByCID; the reply handling is
            // the delayed-delivery flow of the other list requests.
            RetrofitManager.getInstance(mContext).apiPopularDiscountsByCID(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Same stored-location query as getPopularDiscounts, sent to the highest-discount endpoint.
     */
    public void getHighestDiscounts(int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("city", locationModel.getCity());
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            RetrofitManager.getInstance(mContext).apiHighestDiscounts(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // The dialog closes here before the reply is classified, so on success the
                    // user sees no indicator during the one-second delay before the data arrives.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Categorised highest-discount list: categoryId is always sent and the location keys come from
     * preferences. Example: category 5, page 1, limit 15 and a saved location give categoryId "5",
     * page "1", count "15", plus city, latitude and longitude.
     */
    public void getHighestDiscountsByCID(String city, long categoryId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("categoryId", String.valueOf(categoryId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("city", locationModel.getCity());
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            // Unlike getHighestDiscounts, this reply handler does not dismiss up front, so the
            // dialog stays up through the one-second delay.
            RetrofitManager.getInstance(mContext).apiHighestDiscountsByCID(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Featured list with the same stored-location and paging keys as getPopularDiscounts.
     */
    public void getFeaturedDiscounts(int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("city", locationModel.getCity());
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
            }

            RetrofitManager.getInstance(mContext).apiFeaturedDiscounts(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // Early dismissal again: the dialog is gone before the delayed delivery below.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Categorised featured list; the keys match getFeaturedDiscounts plus a categoryId that is
     * always sent, and the location keys are added in a different order, which has no effect on a
     * map.
     */
    public void getFeaturedDiscountsByCID(String city, long categoryId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("categoryId", String.valueOf(categoryId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
                map.put("city", locationModel.getCity());
            }

            // The dialog here stays up until the error branch or the delayed runnable.
            RetrofitManager.getInstance(mContext).apiFeaturedDiscountsByCID(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    //Search
    public Call<ResponseWrapper<List<SearchSuggestion>>> getSearchSuggestion(String query) {
        // Returns the call without enqueuing it, so the caller runs it and can cancel a stale
        // suggestion call when the query text changes. When offline it returns null, which callers
        // have to check for; no dialog is touched here.
        if (Helper.isNetworkConnected(mContext, true)) {
            return RetrofitManager.getInstance(mContext).apiSearchSuggestions(query);
        }
        return null;
    }

    /**
     * The search name is passed as given to apiSearchRestaurants, and matches arrive as a
     * ProductModel list after the same one-second delay as the discount lists.
     */
    public void getSearchRestaurants(String name, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            RetrofitManager.getInstance(mContext).apiSearchRestaurants(name).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            // A reply that fails the status check only toasts the reason phrase;
                            // onError is not called, so a caller waiting on it sees nothing
                            // further.
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    public void getRestaurantDetail(long id, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            // A guest (no stored customer) and a customer without a phone send an empty string.
            String customerPhone = (preferenceHelper.getCustomer() != null && preferenceHelper.getCustomer().getPhone() != null) ? preferenceHelper.getCustomer().getPhone() : "";
            // The id is sent as its decimal string, so 42 becomes "42". The phone is sent with it,
            // and the result is one ProductModel wrapped in ResponseWrapper.
            RetrofitManager.getInstance(mContext).apiRestaurantDetail(String.valueOf(id), customerPhone).enqueue(new Callback<ResponseWrapper<ProductModel>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<ProductModel>> call, final Response<ResponseWrapper<ProductModel>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            // As in getSearchRestaurants, a reply that fails the status check
                            // produces a toast but no callback.
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<ProductModel>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Fetches the category tree as a ParentCategoriesModel; a valid reply is delivered after 500
     * ms instead of the 1000 ms used by the product lists.
     */
    public void getCategories(final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            RetrofitManager.getInstance(mContext).apiCategories().enqueue(new Callback<ResponseWrapper<ParentCategoriesModel>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<ParentCategoriesModel>> call, final Response<ResponseWrapper<ParentCategoriesModel>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 500);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<ParentCategoriesModel>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * The category id is sent as its decimal string; unlike the list requests, a valid reply is
     * delivered at once, with no delay.
     */
    public void getCategoryDetail(long categoryId, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            RetrofitManager.getInstance(mContext).apiCategoryDetail(String.valueOf(categoryId)).enqueue(new Callback<ResponseWrapper<CategoryDetailModel>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<CategoryDetailModel>> call, final Response<ResponseWrapper<CategoryDetailModel>> response) {
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else if (hasValidStatus(response)) {

                        // The dialog closes before the callback runs, so the callback can open its
                        // own UI without the progress dialog still on top.
                        dismissDialog();
                        iRequestJsonDataCallBack.requestDataResponse(response.body());

                    } else {
                        dismissDialog();
                        String errorMessage = response.message();
                        UIHelper.showShortToastInCenter(mContext, errorMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<CategoryDetailModel>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Uses the context argument rather than mContext for connectivity, Retrofit and toasts, and
     * reads the reply as a generic JsonElement instead of a ResponseWrapper. When offline, nothing
     * runs: the dialog is not dismissed and neither callback fires.
     */
    public void rechargeCard(final Context context, String cardNumber, final IRequestVersionCallBack versionCallBack) {
        if (Helper.isNetworkConnected(context, true)) {
            RetrofitManager.getInstance(context).rechargeCard(cardNumber).enqueue(new Callback<JsonElement>() {

                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // The result dialog is shown before the callback and before the progress
                    // dialog closes; the outcome text comes from the reply's "data" field.
                    CardChargedDialog carDialog = new CardChargedDialog(context);
                    // getAsString turns a JSON primitive into text, so {"data":"Card charged"}
                    // shows that sentence and {"data":5} shows "5".
                    carDialog.showDialog(response.body().getAsJsonObject().get("data").getAsString(), context);
                    versionCallBack.requestDataResponse();
                    dismissDialog();
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On transport failure the dialog closes before the toast, and onError lets
                    // the caller reset its screen.
                    dismissDialog();
                    UIHelper.showShortToastInCenter(context, "Unable to connect, Please check your internet connection.");
                    versionCallBack.onError();
                }
            });
        }
    }
    /**
     * Refreshes the customer's expiry from the server and stores it in two places before telling
     * the caller. When offline, nothing runs and no callback fires.
     */
    public void getExpiry(final Context context, final IRequestJsonDataCallBack callBackVersion) {
        if (Helper.isNetworkConnected(context, true)) {
            RetrofitManager.getInstance(context).getCustomExpiry().enqueue(new Callback<ResponseWrapper<ExpiryRequestResponse>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<ExpiryRequestResponse>> call, Response<ResponseWrapper<ExpiryRequestResponse>> response) {
                   // The card-expired flag is taken from the result's getExpiry, while the
                   // customer's date is taken from getExpiryDate.
                   new BasePreferenceHelper(context).setCardExpired(response.body().getResult().getExpiry());
                    // Read-modify-write: the stored customer is loaded, only its expiry date is
                    // changed, and it is saved back, so the other stored customer fields are kept.
                    // This needs a stored customer.
                    Customer customer = new BasePreferenceHelper(context).getCustomer();
                    customer.setExpiryDate(response.body().getResult().getExpiryDate());
                    new BasePreferenceHelper(context).setCustomer(customer);
                    dismissDialog();
                    callBackVersion.requestDataResponse(response.body());
                }

                @Override
                public void onFailure(Call<ResponseWrapper<ExpiryRequestResponse>> call, Throwable t) {
                    // On failure only the dialog closes and a toast appears; callBackVersion is
                    // not called, so callers that need a signal on failure get none here.
                    dismissDialog();
                    UIHelper.showShortToastInCenter(context, "Unable to connect, Please check your internet connection.");
                }
            });
        }
    }


    /**
     * Popular-discount list narrowed by a filter; the filter id is always sent, and city and
     * coordinates come from the stored location.
     */
    public void getPopularDiscountByFilter(long filterId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            // filterId is sent as "filterId", the same key getNearByDiscountsByFilter uses.
            map.put("filterId", String.valueOf(filterId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
                map.put("city", locationModel.getCity());
            }

            RetrofitManager.getInstance(mContext).apiPopularDiscountByFilter(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // Early dismissal: the dialog closes as soon as the reply arrives, while a
                    // valid list still reaches the caller one second later.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Highest-discount list narrowed by a filter, built the same way as getPopularDiscountByFilter
     * but sent to apiHighestDiscountByFilter.
     */
    public void getHighestDiscountByFilter(long filterId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("filterId", String.valueOf(filterId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
                map.put("city", locationModel.getCity());
            }

            RetrofitManager.getInstance(mContext).apiHighestDiscountByFilter(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // The dialog is closed both here and again in whichever branch follows;
                    // dismissDialog tolerates being called more than once.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Featured-discount list narrowed by a filter; the map keys and reply flow match the other
     * ByFilter methods.
     */
    public void getFeaturedDiscountByFilter(long filterId, int page, int limit, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Map<String, String> map = new HashMap<>();
            map.put("filterId", String.valueOf(filterId));

            if(page > 0)
                map.put("page", String.valueOf(page));

            if(limit > 0)
                map.put("count", String.valueOf(limit));

            LocationModel locationModel = new BasePreferenceHelper(mContext).getLocation();
            if(locationModel != null) {
                map.put("latitude", Double.toString(locationModel.getLatitude()));
                map.put("longitude", Double.toString(locationModel.getLongitutude()));
                map.put("city", locationModel.getCity());
            }

            RetrofitManager.getInstance(mContext).apiFeaturedDiscountByFilter(map).enqueue(new Callback<ResponseWrapper<List<ProductModel>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<ProductModel>>> call, final Response<ResponseWrapper<List<ProductModel>>> response) {
                    // As in the other ByFilter handlers, the dialog is closed before the status
                    // check.
                    dismissDialog();
                    if (!IsResponseError(response)) {
                        try {
                            String errorMessage = response.errorBody().string();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {
                        if (hasValidStatus(response)) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    iRequestJsonDataCallBack.requestDataResponse(response.body());
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            String errorMessage = response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<ProductModel>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Every request path ends here to close the progress dialog. A null mDialog, as with the
     * non-Activity constructors, means nothing happens, and any exception from dismiss, such as
     * one thrown after the Activity window has gone, is swallowed so a late network callback
     * cannot crash the screen.
     */
    private void dismissDialog() {
        try {
            if (mDialog != null)
                mDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public void getAddressFromLatLong(double latitude, double longitude, final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        // A separate Retrofit instance is built for the GOOGLE_MAP_API base URL with a Gson
        // converter, instead of going through RetrofitManager, and the shared WebServiceProxy
        // interface is created on it.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.GOOGLE_MAP_API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        LatLng latLng = new LatLng();
        latLng.setLat(-17.443495898216757);
        latLng.setLng(-107.36290689557791);

        // Only apiGetAddress is called on this proxy; the other WebServiceProxy methods would be
        // resolved against the map base URL.
        WebServiceProxy geoCoderApiService = mRetrofit.create(WebServiceProxy.class);
        // Fixed coordinates are sent; the method arguments are not used
        String latlng = "-17.443495898216757,-107.36290689557791";

        geoCoderApiService.apiGetAddress(latlng, true).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // On any HTTP reply only a log line is written: the dialog stays as it is and the
                // callback is not called.
                Log.e("abc", "response");

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On transport failure the usual connection toast, dismissal and onError run.
                UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                dismissDialog();
                iRequestJsonDataCallBack.onError();
            }
        });
    }




    /**
     * Fetches the logged-in user's availed discounts. The user id is taken from the stored
     * customer and turned into a string by concatenation, so 15 becomes "15"; a stored customer is
     * required, because getUserId is called on it directly.
     */
    public void getAvailedDiscounts(final IRequestJsonDataCallBack iRequestJsonDataCallBack) {
        if (Helper.isNetworkConnected(mContext, true)) {
            Customer customer = new BasePreferenceHelper(mContext).getCustomer();
            RetrofitManager.getInstance(mContext).apiGetAvailedDiscounts("" + customer.getUserId()).enqueue(new Callback<ResponseWrapper<List<AvailedDiscount>>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<List<AvailedDiscount>>> call, final Response<ResponseWrapper<List<AvailedDiscount>>> response) {
                    if (!IsResponseError(response)) {

                        try {
                            String errorMessage = response.errorBody().string();
                            // An empty error body falls back to the HTTP reason phrase: a 404
                            // whose body is "" and whose status text is "Not Found" produces the
                            // toast "Not Found".
                            errorMessage = errorMessage.isEmpty() ? response.raw().message() : errorMessage;
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                            iRequestJsonDataCallBack.onError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    } else {

                        // A valid list is delivered at once, with no delay; a failed status toasts
                        // the wrapper's message and calls neither callback.
                        if (hasValidStatus(response)) {
                            dismissDialog();
                            iRequestJsonDataCallBack.requestDataResponse(response.body());
                        } else {
                            dismissDialog();
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<List<AvailedDiscount>>> call, Throwable t) {
                    UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    iRequestJsonDataCallBack.onError();
                }
            });
        } else
            dismissDialog();
    }

    /**
     * Checks a merchant's branch PIN for an amount. Both values are sent as JSON strings under
     * "branchPinCode" and "amount", and a valid reply carries a list of VerifyMerchantModel.
     */
    public void getVerifyMerchant(String pin, String amount, final IRequestJsonDataCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("branchPinCode",pin);
            json.put("amount", amount);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiVerifyMerchant(body).enqueue(new Callback<ResponseWrapper<List<VerifyMerchantModel>>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<List<VerifyMerchantModel>>> call, Response<ResponseWrapper<List<VerifyMerchantModel>>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        else if (hasValidStatus(response)) {
                            callBack.requestDataResponse(response.body());
                        } else {
                            // A failed status always shows the localized invalid-merchant-PIN
                            // text, whatever message the server sent, and does not call onError.
                            String errorMessage = mContext.getString(R.string.invalid_merchant_pin);
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<List<VerifyMerchantModel>>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an availed discount. The amounts are sent exactly as given, with no arithmetic here:
     * amountUsed 100, discountAmount 20, percentageDiscount 20.0 and netAmount 80 go out as those
     * four numbers, so the caller keeps them consistent. restaurantId is sent as "discountId",
     * type as "discountType", and branchId is always 0.
     */
    public void getAddTransaction(String pinCode,long restaurantId , double amountUsed, double discountAmount, double percentageDiscount, double netAmount,int type, final IRequestJsonDataCallBack
            callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("branchPinCode", pinCode);
            json.put("branchId", 0);
            // JSONObject.put with a double throws JSONException for NaN or infinity; the catch at
            // the end then prints it, no request is sent, the dialog stays open and no callback
            // runs.
            json.put("amount", amountUsed);
            json.put("discountAmount", discountAmount);
            json.put("discountPercentage", percentageDiscount);
            json.put("discountId", restaurantId);
            // The date is the UTC time, as its 'Z' suffix says, whatever the device's time zone.
            // The same string is used for both date and availDate.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Locale.US keeps the digits ASCII whatever the device language; the instant is taken
            // once, so date and availDate are always equal.
            String sqlDate = utc.format(new java.util.Date());

            json.put("date", sqlDate);
            json.put("availDate", sqlDate);

            json.put("netAmount", netAmount);
            json.put("discountType", type);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiAddTransaction(body).enqueue(new Callback<ResponseWrapper<JsonElement>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<JsonElement>> call, Response<ResponseWrapper<JsonElement>> response) {
                        dismissDialog();
                        if (!IsResponseError(response)) {
                            try {
                                String errorMessage = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext, errorMessage);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (hasValidStatus(response)) {
                            // The payload is a free-form JsonElement, so the caller reads the
                            // transaction result out of the wrapper itself.
                            callBack.requestDataResponse(response.body());
                        } else {
                            String errorMessage = response.body().getMessage();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<JsonElement>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends the stored push token to the server once. The didSendToken flag guards it: after a
     * success both flags are true and later calls return at once, while an error resets both to
     * false so the next call tries again. It needs a stored customer, because subscribeToTopic
     * reads the customer id.
     */
    public static void performPushWork(final Context context) {

        if (new BasePreferenceHelper(context).didSendToken())
            return;

        String firebaseToken = new BasePreferenceHelper(context).getFirebase_TOKEN();
        // The device id comes from Helper.getAndroidUniqueDeviceId and goes with the token, so the
        // server can tie the token to this device.
        String deviceId = Helper.getAndroidUniqueDeviceId(context);

        // The argument's declared type is Context, so the Context constructor is chosen at compile
        // time even when an Activity is passed; no dialog is shown for this background work.
        new WebServices(context).subscribeToTopic(context,
                firebaseToken,
                deviceId,
                new IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper responseWrapper) {
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(context);
                        // Both flags flip together, so didSendToken and setFirebaseTokenUpdated
                        // always agree after this callback.
                        preferenceHelper.didSendToken(true);
                        preferenceHelper.setFirebaseTokenUpdated(true);
                    }

                    @Override
                    public void onError() {
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(context);
                        // Clearing the flags on error lets the guard at the top of this method
                        // retry the subscription on the next call.
                        preferenceHelper.didSendToken(false);
                        preferenceHelper.setFirebaseTokenUpdated(false);
                    }
                });
    }

    /**
     * Asks the server for a promo code; the restaurantId argument is sent under the key
     * "merchantId".
     */
    public void generatePromoCode(String restaurantId, final IRequestJsonDataCallBack
            callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("merchantId", restaurantId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());

            if (Helper.isNetworkConnected(mContext, true)) {
                RetrofitManager.getInstance(mContext).apiGeneratePromoCode(body).enqueue(new Callback<ResponseWrapper<JsonElement>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<JsonElement>> call, Response<ResponseWrapper<JsonElement>> response) {
                        dismissDialog();
                        // There is no IsResponseError branch, so an error body is never read;
                        // every non-valid reply, successful or not, goes to the toast below and no
                        // callback runs.
                        if (hasValidStatus(response)) {
                            callBack.requestDataResponse(response.body());
                        } else {
                            // An error status has no body; its reason phrase is shown instead.
                            String errorMessage = response.body() != null ? response.body().getMessage() : response.message();
                            UIHelper.showShortToastInCenter(mContext, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<JsonElement>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a valid status reaches the callback. Any other response is ignored silently after the
     * dialog is dismissed.
     */
    public void updateProfile(String name, String email, String phone, String city, String resetPassword, String address, final IRequestJsonDataCallBack
            callBack) {
        // The profile keys use capitalised names: Name, Email, Phone, City, ResetPassword and
        // Address. Each value is sent as given, so a null argument is left out of the JSON object
        // by put.
        try {
            JSONObject json = new JSONObject();
            json.put("Name", name);
            json.put("Email", email);
            json.put("Phone", phone);
            json.put("City", city);
            json.put("ResetPassword", resetPassword);
            json.put("Address", address);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            if (Helper.isNetworkConnected(mContext, true)) {
                // A valid reply carries a Boolean payload in the wrapper, which the caller reads
                // to confirm the update.
                RetrofitManager.getInstance(mContext).apiUpdateProfile(body).enqueue(new Callback<ResponseWrapper<Boolean>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<Boolean>> call, Response<ResponseWrapper<Boolean>> response) {
                        dismissDialog();
                        if (hasValidStatus(response))
                            callBack.requestDataResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<Boolean>> call, Throwable t) {
                        UIHelper.showShortToastInCenter(mContext, "Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            } else
                dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * A callback with no payload, used by rechargeCard and checkVersionUpdate, where only success
     * or failure matters.
     */
    public interface IRequestVersionCallBack {
        void requestDataResponse();

        void onError();
    }

    /**
     * Receives the raw ResponseWrapper without a type argument, so the caller casts or reads the
     * payload itself to match the type the request declared, for example List<ProductModel> for
     * the discount lists or UserData for the auth requests.
     */
    public interface IRequestJsonDataCallBack {
        void requestDataResponse(ResponseWrapper response);

        void onError();
    }

    /**
     * Builds the same separate map-service Retrofit as getAddressFromLatLong and sends the same
     * fixed coordinate string. Any HTTP reply, error statuses included, calls requestDataResponse;
     * only a transport failure calls onError. No dialog is touched and no network check is made
     * first.
     */
    public void checkVersionUpdate(final IRequestVersionCallBack callBack) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.GOOGLE_MAP_API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebServiceProxy geoCoderApiService = mRetrofit.create(WebServiceProxy.class);
        String latlng = "-17.443495898216757,-107.36290689557791";

        geoCoderApiService.apiGetAddress(latlng, true).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("abc", "response");
                callBack.requestDataResponse();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callBack.onError();
            }
        });

    }


    /**
     * Runs the same steps as performPushWork: the didSendToken guard, the stored token and device
     * id, a subscribeToTopic call through the Context constructor, and both flags set from the
     * outcome.
     */
    public static void performushWork(final Context context) {

        if (new BasePreferenceHelper(context).didSendToken())
            return;

        String firebaseToken = new BasePreferenceHelper(context).getFirebase_TOKEN();
        String deviceId = Helper.getAndroidUniqueDeviceId(context);

        new WebServices(context).subscribeToTopic(context,
                firebaseToken,
                deviceId,
                new IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper responseWrapper) {
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(context);
                        preferenceHelper.didSendToken(true);
                        preferenceHelper.setFirebaseTokenUpdated(true);
                    }

                    @Override
                    public void onError() {
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(context);
                        preferenceHelper.didSendToken(false);
                        preferenceHelper.setFirebaseTokenUpdated(false);
                    }
                });
    }

    /**
     * Registers the device token for push messages. The body carries the stored customer's id, the
     * token, the device id and the Android source constant. It uses the context argument
     * throughout, never touches the dialog, and when offline does nothing, so no callback runs and
     * the push flags stay unchanged.
     */
    public void subscribeToTopic(final Context context, String deviceToken, String deviceId, final IRequestJsonDataCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            // getCustomer() is read directly, so this call needs a customer already saved by a
            // login flow before it runs.
            json.put("customerId", new BasePreferenceHelper(context).getCustomer().getId());
            json.put("deviceToken", deviceToken);
            json.put("deviceId", deviceId);
            json.put("source", Constants.ANDROID_SOURCE);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            if (Helper.isNetworkConnected(context, true)) {
                RetrofitManager.getInstance(context).subscribeToTopic(body).enqueue(new Callback<ResponseWrapper<JsonObject>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<JsonObject>> call, Response<ResponseWrapper<JsonObject>> response) {
                        // Unlike most requests here, a reply that fails the status check calls
                        // onError, which lets performPushWork clear its flags and try again later.
                        if (hasValidStatus(response))
                            callBack.requestDataResponse(response.body());
                        else
                            callBack.onError();
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<JsonObject>> call, Throwable t) {
                        // On transport failure a connection toast shows, even when called from
                        // background push work, and onError follows.
                        UIHelper.showShortToastInCenter(context, "Unable to connect, Please check your internet connection.");
                        callBack.onError();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
