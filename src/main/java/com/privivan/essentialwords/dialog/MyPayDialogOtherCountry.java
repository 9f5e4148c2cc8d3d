/*
 * Runs a purchase dialog that offers either a paid pack or coupon activation. The constructor
 * binds the views, then sends two asynchronous requests. One fetches the user's flags for
 * discount, PayPal and the agent list. The other fetches price data, which is cached under
 * price05, title05 and desc05. The payPalEnabled flag, set only by the flags response, decides
 * whether the pay area and the submit button buy lessons through ShoppingManager or activate the
 * account by coupon. price and discountPercent are shared between the coupon lookup and the pay
 * click, so a successful lookup lowers the amount later passed on.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.AgentListActivity;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ShoppingManager;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.customTextView.Text_Cazablanka_Heavy;
import com.privivan.essentialwords.customTextView.Text_Cazablanka_Ligth;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.ActiveUserByCoupon;
import com.privivan.essentialwords.models.CallBackPrices;
import com.privivan.essentialwords.models.discountModel.CallDiscount;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPayDialogOtherCountry {

  private Activity activity;
  Dialog dialog;
  Db_Other db;
  int price;
  TextView txtPay;
  Typeface typeface;
  DatumUser user;
  int discountPercent;
  String appliedCoupon;
  RelativeLayout discountLayout;
  boolean payPalEnabled = false, packSelected = false;
  /**
   * Order matters here: bindViews must run before loadUserFlags and updatePrices, because their
   * callbacks write straight into the bound views. setupListeners reads price05 synchronously, so
   * it sees whatever value was cached before this dialog opened, not the one just requested.
   */
  public MyPayDialogOtherCountry(Activity mContext, final GetListParam listener) {
    this.activity = mContext;
    db=new Db_Other(mContext);
    A.D();
    dialog = new Dialog(mContext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_pay_dialog_other_country);
    dialog.setCancelable(true);
    A.setDialogOK(dialog);

    hideLoading();


    dialog.show();
    hideLoading();
    bindViews(dialog);
    // The stored user's id is used both for the flags request and later for coupon activation.
    user=db.getMKUT();
    loadUserFlags(dialog,user.getId());
    updatePrices();
    setupListeners();
    localizeTexts();
    // typeface is only assigned inside bindViews, so this line must stay after that call.
    txtTitle.setTypeface(typeface);
  }



 protected ImageView imgTitle;
 protected TextView txtTitles;
 protected TextView txtCounter;
 protected TextView txtAgentList;
 protected TextView txtCoupon;
 protected TextView txtDescriptionAgent;
 protected Text_Cazablanka_Heavy txtLinePrice;
 protected RelativeLayout totlalLinePrice;
 protected Text_Cazablanka_Heavy txtPrice;
 protected ImageView imgPack04;
 protected ImageView imgTick;
 protected Text_Cazablanka_Heavy txtTitle;
 protected Text_Cazablanka_Ligth txtTitlePack;
 protected ImageView rootDisablePack04;
 protected LinearLayout rootBtnPack;
 protected View rootView;
 protected EditText inputCoupon;
 protected ProgressBar progressBar;
 protected TextView btnSubmit;
 protected RelativeLayout rootPay;

  private void localizeTexts() {



    txtTitles.setText(LocaleStrings.titlePayPal( activity ));
    txtPay.setText(LocaleStrings.payPayPal( activity ));
    txtAgentList.setText(LocaleStrings.agentListPayPal( activity ));
    txtCoupon.setText(LocaleStrings.CouponPaypal( activity ));

    btnSubmit.setText(LocaleStrings.SubmitCode( activity ));
    inputCoupon.setHint(LocaleStrings.CouponCode( activity ));
  }

  /**
   * rootLoading is a static view on LessonsActivity and may be null when that screen has not
   * created it, hence the check.
   */
  public void hideLoading() {
    if (LessonsActivity.rootLoading != null)
      LessonsActivity.rootLoading.setVisibility(View.GONE);
  }

  /**
   * Undoes showProgressbar by re-enabling the coupon input and the submit button and hiding the
   * spinner.
   */
  public void hideProgressbar(){
  inputCoupon.setEnabled(true);
  progressBar.setVisibility(View.GONE);
  btnSubmit.setEnabled(true);
  }

  public void showLoading() {
    if (LessonsActivity.rootLoading != null)
      LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
  }
  /**
   * Locks the coupon input and submit button while a coupon lookup is in flight, so the code
   * cannot be edited or resubmitted mid-request.
   */
  public void showProgressbar(){
    inputCoupon.setEnabled(false);
    progressBar.setVisibility(View.VISIBLE);
    btnSubmit.setEnabled(false);
  }

  public void updatePrices(){
    RetrofitWebServiceAdapter.createAPI().getPrice().enqueue(new Callback<CallBackPrices>() {
      @Override
      public void onFailure(Call<CallBackPrices> call, Throwable t) {
        A.C();
      }

      @Override
      public void onResponse(Call<CallBackPrices> call, Response<CallBackPrices> response) {
        if(response.body()!=null){
          // Expects at least five topics, with the fifth holding at least two fields (price first,
          // description second). The values are cached so that setupListeners and the coupon
          // callbacks can reread the base price later.
          A.setString(activity,"price05", response.body().getTopics().get(4).getFields().get(0).getValue());
          A.setString(activity,"title05", response.body().getTopics().get(4).getTitle());
          A.setString(activity,"desc05", response.body().getTopics().get(4).getFields().get(1).getValue());
          applyPriceDetails();
        }
      }
    });
  }

  /**
   * Refreshes the title, pack description and both price labels from the cache. It hides the
   * discount line because freshly loaded prices carry no discount.
   */
  private void applyPriceDetails(){
    C.getUSER(activity);
    Integer.valueOf( A.getString(activity,"price05","0"));
    txtTitle.setText(A.getString(activity,"title05",""));
    txtTitlePack.setText(A.getString(activity,"desc05",""));

    // txtPrice shows the amount to pay. txtLinePrice sits inside totlalLinePrice and shows the
    // base price beside it once a discount is visible.
    txtPrice.setText(A.getString(activity,"price05","")+" دلار ");
    txtLinePrice.setText(A.getString(activity,"price05","")+" دلار ");
    totlalLinePrice.setVisibility(View.GONE);

  }


  /**
   * Each server flag toggles a set of views. is_paypal also sets payPalEnabled, which every later
   * click reads. Nothing changes unless success equals "1".
   */
  private void loadUserFlags(Dialog  dialog, int id){
    RetrofitWebServiceAdapter.createAPI().getUser(id,C.verNumber, "YOUR_APP_KEY").enqueue(new Callback<UserCallBack>() {
      @Override
      public void onFailure(Call<UserCallBack> call, Throwable t) {
        A.C();
      }

      @Override
      public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
        if(response.body() !=null && response.body().getSuccess().equals("1")){
          if(response.body().getIs_discount()==1){
            discountLayout.setVisibility(View.VISIBLE);
          }
          else{
            discountLayout.setVisibility(View.GONE);
            txtCoupon.setVisibility(View.GONE);
          }
          if(response.body().getIs_paypal()==1) {
            rootBtnPack.setVisibility(View.VISIBLE);
          }
          else {
            rootBtnPack.setVisibility(View.GONE);
          }
          if(response.body().getIs_agent()==0){
            txtAgentList.setVisibility(View.GONE);
            txtDescriptionAgent.setVisibility(View.GONE);
          }
          else{
            txtAgentList.setVisibility(View.VISIBLE);
            txtDescriptionAgent.setVisibility(View.VISIBLE);
          }
          // This check runs after the is_agent branch, so a non-empty description makes
          // txtDescriptionAgent visible even when is_agent is 0, and an empty one hides it even
          // when is_agent is 1.
          if(response.body().getDescription()!=null && !response.body().getDescription().equals("")){
            txtDescriptionAgent.setVisibility(View.VISIBLE);
            txtDescriptionAgent.setText(response.body().getDescription());
          }
          else txtDescriptionAgent.setVisibility(View.GONE);
          if(response.body().getIs_paypal()==0){
            rootPay.setVisibility(View.GONE); payPalEnabled = false;
          }
          else {
            rootPay.setVisibility(View.VISIBLE); payPalEnabled = true;

          }
        }
      }
    });

  }


  /**
   * Seeds the price field from the cache before any listener can fire. The null and empty checks
   * stop Integer.valueOf from failing on a missing value, but a non-numeric cached value would
   * still throw NumberFormatException.
   */
  private void setupListeners() {
    if( A.getString(activity,"price05")!=null && !A.getString(activity,"price05").equals("")) price = Integer.valueOf(A.getString(activity,"price05"));
    inputCoupon.setText("");
    totlalLinePrice.setVisibility(View.GONE);
    txtLinePrice.setText(price+" دلار ");
    txtPrice.setText(price+" دلار ");
    // packSelected is set here and is not cleared anywhere in the shown code, so the "select a
    // pack" toast branches are only reached if something else resets it.
    packSelected = true;

    // With PayPal enabled, a click starts a purchase of the fixed lesson list 1–6 with the current
    // coupon text, discountPercent and price. Without it, the coupon text is sent for account
    // activation instead.
    rootPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if(payPalEnabled){
          if(packSelected){
            List<Integer> lessons = new ArrayList<>();
            lessons.add(1);lessons.add(2);lessons.add(3);lessons.add(4);lessons.add(5);lessons.add(6);
            new ShoppingManager( dialog, activity, lessons, inputCoupon.getText().toString(), discountPercent, Integer.valueOf(price), "payment");

          }
        else Toast.makeText(activity, "لطفا یک بسته انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
        else {
          activateByCoupon(activity, dialog, user, inputCoupon.getText().toString());

        }


      }
    });


    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Follows the same split as the pay area. In PayPal mode the coupon is priced through
        // getCoupon; otherwise the code is used to activate the account.
        if(payPalEnabled){
          if(packSelected){
            showProgressbar();

            // The double negation reduces to calling getCoupon only when A.isValidName returns
            // true for the entered text.
            if(!A.isValidName(inputCoupon.getText().toString())==false){

              RetrofitWebServiceAdapter.createAPI().getCoupon(C.getUSERId(activity),"YOUR_APP_KEY",inputCoupon.getText().toString()).enqueue(new Callback<CallDiscount>() {
                @Override
                public void onFailure(Call<CallDiscount> call, Throwable t) {
                  // A network failure drops any applied coupon: the discount becomes 0 and price
                  // returns to the cached base value.
                  appliedCoupon="0";
                  discountPercent=0;
                  price = Integer.valueOf(A.getString(activity,"price05"));
                  txtLinePrice.setText(price+"دلار");
                  totlalLinePrice.setVisibility(View.GONE);

                  txtLinePrice.setText(price+" دلار ");
                }

                @Override
                public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
                  if(response.body()!=null){

                    if(response.body().getSuccess().equals("1")){
                      appliedCoupon=inputCoupon.getText().toString();
                      if(response.body().getData()!=null){
                        // For example, with a base price of 20 and percent 25, the price becomes
                        // 20 - 500/100 = 15. Integer division rounds the discount down, so base 9
                        // with 15% gives 9 - 1 = 8. A percent of exactly 100 is forced to 0.
                        discountPercent=Integer.valueOf(response.body().getData().getPercent());
                        price = Integer.valueOf(A.getString(activity,"price05"));
                        if(discountPercent==100){
                          price=0;
                        }
                        else
                          price  = price- (discountPercent*price)/100;

                        hideProgressbar();
                        txtPrice.setText(price+"دلار");
                        // Showing totlalLinePrice reveals the base price in txtLinePrice next to
                        // the reduced txtPrice.
                        totlalLinePrice.setVisibility(View.VISIBLE);

                      }
                    }
                    else {

                      // A rejected coupon resets the state just as a failure does, and also shows
                      // the server's message.
                      appliedCoupon="0";
                      discountPercent=0;
                      price= Integer.valueOf(A.getString(activity,"price05"));
                      txtLinePrice.setText(price + "دلار");
                      totlalLinePrice.setVisibility(View.GONE);

                      txtLinePrice.setText(price + " دلار ");
                      Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                  }
                }
              });
            }
            else Toast.makeText(activity, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();

            // This runs synchronously, right after the request is queued or the name check fails,
            // so the input and button are re-enabled before any response arrives.
            hideProgressbar();
          }
          else Toast.makeText(activity, "ابتدا یک پیکج انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
        else activateByCoupon(activity, dialog, user, inputCoupon.getText().toString());
      }
    });

    // Opens the agent list screen. The link is hidden when the flags response reports is_agent as
    // 0.
    txtAgentList.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(activity, AgentListActivity.class);
        activity.startActivity(intent);
      }
    });

  }

  /**
   * Sends the coupon code and the user id to activeByCoupon. On success "1" the returned user data
   * is stored with db.addToMKUT and the dialog is dismissed. Whenever a body arrives, a toast
   * shows the server message, or "Activation Successful" if that message is null or empty, even
   * when success is not "1".
   */
  private void activateByCoupon(Activity activity, Dialog dialog, DatumUser user, String s) {

    RetrofitWebServiceAdapter.createAPI().activeByCoupon( "YOUR_APP_KEY",s, user.getId()).enqueue(new Callback<ActiveUserByCoupon>() {
      @Override
      public void onResponse(Call<ActiveUserByCoupon> call, Response<ActiveUserByCoupon> response) {
        if(response.body()!=null){
          if(response.body().getSuccess().equals("1")){
            db.addToMKUT(response.body().getData());
            dialog.dismiss();
          }
          if(response.body().getMsg()==null ||response.body().getMsg().equals(""))
            Toast.makeText(activity, "Activation Successful", Toast.LENGTH_SHORT).show();
          else Toast.makeText(activity,response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onFailure(Call<ActiveUserByCoupon> call, Throwable t) {

      }
    });
  }



  public interface setYesDialog {
    public void setOkDialog(Dialog dialog, int amount);
  }

  public interface GetListParam {
    public void GetListOfItems(Dialog dialog, List<Integer> item, String coupon);
  }

  /**
   * Looks up every view the other methods use and applies the locale font to the text views. Views
   * left out of the array, such as inputCoupon, keep their layout font.
   */
  private void bindViews(Dialog dialog) {
    // This heavy font is applied only to txtTitle, at the end of the constructor.
    typeface = Typeface.createFromAsset(activity.getAssets(), "font/Casablanca-Heavy.ttf");
    imgTitle=dialog.findViewById(R.id.imgTitle);
    txtPay=dialog.findViewById(R.id.txtPay);
    txtTitles=dialog.findViewById(R.id.txtTitles);
    txtCounter=dialog.findViewById(R.id.txtCounter);
    txtAgentList=dialog.findViewById(R.id.txtAgentList);
    txtCoupon=dialog.findViewById(R.id.txtCoupon);
    txtDescriptionAgent=dialog.findViewById(R.id.txtDescriptionAgent);
    txtLinePrice=dialog.findViewById(R.id.txtLinePrice);
    totlalLinePrice=dialog.findViewById(R.id.totlalLinePrice);
    txtPrice=dialog.findViewById(R.id.txtPrice);
    imgPack04=dialog.findViewById(R.id.imgPack04);
    imgTick=dialog.findViewById(R.id.imgTick);
    txtTitle=dialog.findViewById(R.id.txtTitle);
    txtTitlePack=dialog.findViewById(R.id.txtTitlePack);
    rootDisablePack04=dialog.findViewById(R.id.rootDisablePack04);
    rootBtnPack=dialog.findViewById(R.id.rootBtnPack);
    inputCoupon=dialog.findViewById(R.id.inputCoupon);
    progressBar=dialog.findViewById(R.id.progressBar);
    btnSubmit=dialog.findViewById(R.id.btnSubmit);
    discountLayout=dialog.findViewById(R.id.rootShowDiscount);
    rootPay=dialog.findViewById(R.id.rootPay);

    TextView[] textViews = {txtPay, txtTitles,txtCounter,txtAgentList,txtCoupon,txtDescriptionAgent,txtLinePrice,txtPrice,txtTitle,txtTitlePack,btnSubmit};
    LocaleStrings.setFonts(activity, textViews);
  }


}
