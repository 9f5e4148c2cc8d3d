/*
 * Builds the pack-purchase dialog. It binds the layout's views, locks the packs the user already
 * owns, fills in prices, titles and descriptions, and lets the user toggle packs into a cart whose
 * total is recomputed on every click. The constructor starts three asynchronous Retrofit calls.
 * The price reply rewrites the price keys and runs loadPrices again. The payment-list reply fills
 * the spinner. The user reply decides whether this dialog is shown at all. Submitting a coupon
 * sends another request and replaces the total with a discounted price, and OK passes the cart,
 * coupon text, discount, final price and payment method to ShoppingManager.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.AgentListActivity;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ShoppingManager;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.CallBackPrices;
import com.privivan.essentialwords.models.discountModel.CallDiscount;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.models.paymentList.CallPaymentList;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance builds its own Dialog and keeps all view references and cart state in fields. The
 * network callbacks and click listeners read and write these shared fields.
 */
public class MyPayDialog02 {

    protected View rootView;


    RelativeLayout discountPanel, pack1Button, pack2Button, pack3Button, pack4Button, pack5Button, paymentPanel;
    TextView price1Text, price2Text, price3Text, price4Text, price5Text, oldPrice1Text, oldPrice2Text, oldPrice3Text, oldPrice4Text;
    TextView pack1Description, pack2Description, pack3Description, pack4Description;
    TextView pack1Title, pack2Title, pack3Title, pack4Title;


    //text
    TextView titleText, totalPriceText, okButton,
            couponButton, submitButton, agentListButton;
    Typeface titleFont;
    Dialog dialog;
    /**
     * Parsed from the keys price01 to price05 with a default of "0", so each price is 0 until a
     * value has been written under its key.
     */
    int price1, price2, price3, price4, price5;
    /**
     * Packs the user already owns, parsed once in the constructor. Clicks never change this list.
     * It locks the owned packs' buttons and meets the pack-1 requirement for packs 2 and 3.
     */
    private List<Integer> selectedItems = new ArrayList<>();
    /**
     * Pack numbers 1 to 5 chosen in this dialog, kept free of duplicates by selectPack.
     */
    private List<Integer> cartItems = new ArrayList<>();
    /**
     * The undiscounted cart sum as a decimal string. updateTotal sets it, and the coupon reset
     * paths parse it back into finalPrice.
     */
    String totalAmount;
    DatumUser user;

    /**
     * baseTotal is the undiscounted sum and finalPrice is what goes to ShoppingManager.
     * updateTotal sets discountPercent to 0 and finalPrice to baseTotal, so any change to the cart
     * drops a coupon that was already applied.
     */
    int discountPercent, baseTotal, finalPrice;
    String appliedCoupon;
    /**
     * Taken from the spinner's name list, or forced to "paypal" by the user reply. It stays null
     * until one of these happens and is passed on as it is.
     */
    String paymentMethod;


    private Activity activity;


    protected TextView txtCounter;
    protected ImageView imgPack01, imgPack02, imgPack03, imgPack04, imgPack05;
    protected ImageView imgTick01, imgTick02, imgTick03, imgTick04, imgTick05;

    EditText couponInput;
    ProgressBar progressBar;
    Spinner paymentSpinner;
    Db_Other database;
    /**
     * Shown over the buttons of packs the user already owns.
     */
    ImageView disableOverlay1, disableOverlay2, disableOverlay3, disableOverlay4, disableOverlay5;
    public interface setYesDialog {
        void setOkDialog(Dialog d, int result);
    }

    public interface GetListParam {
        void GetListOfItems(Dialog d, List<Integer> list, String Price);
    }


    /**
     * The order of steps matters: bindViews must run first, because loadPrices, setPayButton and
     * bindClickListeners all dereference the view fields it fills. The dialog is not shown here;
     * only the user-request reply calls show().
     */
    public MyPayDialog02(final Activity activity, final GetListParam getListParam) {
        this.activity = activity;
        database = new Db_Other(activity);
        A.D();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pay_dialog03);

        dialog.setCancelable(true);
        A.setDialogOK(dialog);


        // A Dialog that was just created has never been shown, so this block runs on every
        // construction.
        if (!dialog.isShowing()) {

            bindViews(dialog);

            // packs that are already owned, stored as comma separated numbers
            if (!C.getShp(activity).equals("")) {
                // For example, "1,3" splits into [1, 3], and a lone "2" takes the else branch.
                // Integer.valueOf throws NumberFormatException on any piece that is not an
                // integer, such as the empty piece in "1,,3".
                if (C.getShp(activity).contains(",")) {
                    String[] items = C.getShp(activity).split(",");
                    for (int i = 0; i < items.length; i++) {
                        selectedItems.add(Integer.valueOf(items[i]));
                    }

                } else
                    selectedItems.add(Integer.valueOf(C.getShp(activity)));
            }

            if (C.getShp(activity) != null) {
                C.getShp(activity);
            }

            // Both requests are only queued here. loadPrices first draws whatever values are
            // already stored under the price keys, and updatePrices draws again once the server
            // answers.
            loadPaymentList();
            loadPrices();
            updatePrices();

            // Owned packs are locked before the listeners are attached. A disabled button does not
            // fire its click listener when tapped.
            setPayButton(selectedItems);
            bindClickListeners();
            titleText.setTypeface(titleFont);
            // The user's id is needed for the user request, so a null result from getMKUT would
            // throw here.
            user = database.getMKUT();
            loadUserAndShow(dialog, user.getId());

            // The button's visibility is decided later, by the is_agent flag in the user reply.
            agentListButton.setOnClickListener(view -> {
                Intent intent = new Intent(activity, AgentListActivity.class);
                activity.startActivity(intent);
            });

        }

    }

    /**
     * Reads prices, titles and descriptions by key and draws them. Integer.valueOf throws
     * NumberFormatException if a stored price is not a plain integer, such as "12,000" or "". It
     * runs once from the constructor and again from each successful price reply.
     */
    private void loadPrices() {

        C.getUSER(activity);
        price1 = Integer.valueOf(A.getString(activity, "price01", "0"));
        price2 = Integer.valueOf(A.getString(activity, "price02", "0"));
        price3 = Integer.valueOf(A.getString(activity, "price03", "0"));
        price4 = Integer.valueOf(A.getString(activity, "price04", "0"));
        price5 = Integer.valueOf(A.getString(activity, "price05", "0"));
        A.T(price1 + ":" + price2 + ":" + price3 + ":" + price4 + ":" + price5);

        pack1Description.setText(A.getString(activity, "desc01", ""));
        pack2Description.setText(A.getString(activity, "desc02", ""));
        pack3Description.setText(A.getString(activity, "desc03", ""));
        pack4Description.setText(A.getString(activity, "desc04", ""));

        pack1Title.setText(A.getString(activity, "title01", ""));
        pack2Title.setText(A.getString(activity, "title02", ""));
        pack3Title.setText(A.getString(activity, "title03", ""));
        pack4Title.setText(A.getString(activity, "title04", ""));

        // A pack-4 title of exactly "0" hides that title view.
        if (A.getString(activity, "title04", "").equals("0")) {
            pack4Title.setVisibility(View.GONE);
        } else
            pack4Title.setVisibility(View.VISIBLE);

        // The struck-out old price is double the current price. For example, price1 = 50000 shows
        // "50,000 تومان" and an old price of "100,000 تومان".
        price1Text.setText(formatPrice(price1));
        oldPrice1Text.setText(formatPrice(price1 * 2));

        price2Text.setText(formatPrice(price2));
        oldPrice2Text.setText(formatPrice(price2 * 2));

        price3Text.setText(formatPrice(price3));
        oldPrice3Text.setText(formatPrice(price3 * 2));

        price4Text.setText(formatPrice(price4));
        // Pack 4's old price is twice the sum of packs 1 to 3. For example, 50000 + 30000 + 20000
        // gives 200,000.
        oldPrice4Text.setText(formatPrice((price1 + price2 + price3) * 2));

        price5Text.setText(formatPrice(price5));

        if ((price1 + price2 + price3 + price4 - price5) > 100) {
            int discount = (int) (((price1 + price2 + price3 + price4 - price5) * 100) / (price1 + price2 + price3 + price4));
        }

        placeholder();
    }

    /**
     * If the list holds 4 as its only element, the loop removes index 0 and then stops because the
     * size drops to zero, leaving the list empty. Any other list is left unchanged.
     */
    public void delete4(List<Integer> selectedItems, int i) {
        if (selectedItems.contains(4)) {
            if (selectedItems.size() == 1) {
                for (int y = 0; y < selectedItems.size(); y++) {
                    selectedItems.remove(y);
                }
            }
        }
    }

    /**
     * rootLoading is a static view on LessonsActivity, so it is null-checked before use.
     */
    public void showLoading() {
        if (LessonsActivity.rootLoading != null)
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (LessonsActivity.rootLoading != null)
            LessonsActivity.rootLoading.setVisibility(View.GONE);
    }

    /**
     * Disables the coupon field and submit button while a coupon request is in progress.
     * hideProgressbar reverses each of these three changes.
     */
    public void showProgressbar() {
        couponInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }

    public void hideProgressbar() {
        couponInput.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    /**
     * Each owned pack gets its overlay and a disabled button. Owning any of packs 1, 2 or 3 hides
     * the pack-4 button, and owning pack 4 hides the pack-5 button. Owning pack 5 only locks its
     * own button.
     */
    public void setPayButton(List<Integer> selectedItems) {


        if (selectedItems.contains(1)) {
            disableOverlay1.setVisibility(View.VISIBLE);
            pack1Button.setEnabled(false);
            pack4Button.setVisibility(View.GONE);
        }

        if (selectedItems.contains(2)) {
            disableOverlay2.setVisibility(View.VISIBLE);
            pack2Button.setEnabled(false);

            pack4Button.setVisibility(View.GONE);
        }
        if (selectedItems.contains(3)) {

            disableOverlay3.setVisibility(View.VISIBLE);
            pack3Button.setEnabled(false);

            pack4Button.setVisibility(View.GONE);
        }
        if (selectedItems.contains(4)) {
            disableOverlay4.setVisibility(View.VISIBLE);
            pack4Button.setEnabled(false);
            pack5Button.setVisibility(View.GONE);

        }
        if (selectedItems.contains(5)) {
            disableOverlay5.setVisibility(View.VISIBLE);
            pack5Button.setEnabled(false);
        }
    }

    /**
     * Topics are matched to packs by position. Topics 0 to 3 each supply a price from fields[0], a
     * title, and a description from fields[1]. Topic 4 supplies only a price, and any topic past
     * index 4 is ignored. A topic with too few fields throws IndexOutOfBoundsException inside the
     * callback.
     */
    public void updatePrices() {
        Call<CallBackPrices> call = RetrofitWebServiceAdapter.createAPI().getPrice();
        call.enqueue(new Callback<CallBackPrices>() {
            @Override
            public void onResponse(Call<CallBackPrices> call, Response<CallBackPrices> response) {

                if (response.body() != null) {
                    for (int i = 0; i < response.body().getTopics().size(); i++) {
                        switch (i) {
                            case 0:
                                A.setString(activity, "price01", response.body().getTopics().get(i).getFields().get(0).getValue());
                                A.setString(activity, "title01", response.body().getTopics().get(i).getTitle());
                                A.setString(activity, "desc01", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 1:
                                A.setString(activity, "price02", response.body().getTopics().get(i).getFields().get(0).getValue());
                                A.setString(activity, "title02", response.body().getTopics().get(i).getTitle());
                                A.setString(activity, "desc02", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 2:
                                A.setString(activity, "price03", response.body().getTopics().get(i).getFields().get(0).getValue());
                                A.setString(activity, "title03", response.body().getTopics().get(i).getTitle());
                                A.setString(activity, "desc03", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 3:
                                A.setString(activity, "price04", response.body().getTopics().get(i).getFields().get(0).getValue());
                                A.setString(activity, "title04", response.body().getTopics().get(i).getTitle());
                                A.setString(activity, "desc04", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 4:
                                A.setString(activity, "price05", response.body().getTopics().get(i).getFields().get(0).getValue());
                                break;
                        }
                    }
                    // Runs only when a body arrived, so the views are redrawn from the values just
                    // written.
                    loadPrices();
                }
            }


            // A failed request leaves the prices as they were drawn from the values stored before.
            @Override
            public void onFailure(Call<CallBackPrices> call, Throwable t) {
                A.C();
            }
        });

    }

    /**
     * Applies the cart rules for one click, then redraws the counter and tick marks and recomputes
     * the total. Pack 4 is toggled on its own. Packs 2 and 3 need pack 1 to be owned or in the
     * cart. For packs 1 and 5, clicking a pack already in the cart empties the whole cart.
     */
    private void selectPack(int packNumber) {

        // pack 4 is exclusive: selecting it replaces everything else in the cart
        if (packNumber == 4) {
            if (!cartItems.contains(4)) {
                cartItems.clear();
                cartItems.add(packNumber);

            } else {
                removeItem(cartItems, packNumber);
            }
        } else {
            // packs 2 and 3 need pack 1 to be owned or in the cart
            if (packNumber == 3) {
                if (cartItems.contains(1) || selectedItems.contains(1)) {
                    if (cartItems.contains(packNumber)) {
                        removeItem(cartItems, packNumber);
                    } else {
                        cartItems.add(packNumber);
                        // Adding any other pack takes 4 out of the cart. For example, with pack 1
                        // owned and a cart of [4], clicking 3 gives [4, 3] and then [3].
                        removeItem(cartItems, 4);
                    }

                    // Three packs in the cart are replaced by pack 4 alone. For example, [1, 2]
                    // plus a click on 3 gives [1, 2, 3], which becomes [4].
                    if (cartItems.size() > 2) {
                        cartItems.clear();
                        cartItems.add(4);
                    }


                } else {
                    // Refused with a toast because pack 1 is neither owned nor in the cart. The
                    // cart is left unchanged but is still redrawn below.
                    Toast.makeText(activity, "پکیج املا به تنهایی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                }
            } else if (packNumber == 2) {
                if (cartItems.contains(1) || selectedItems.contains(1)) {
                    if (cartItems.contains(packNumber)) {
                        removeItem(cartItems, packNumber);
                    } else {
                        cartItems.add(packNumber);
                        removeItem(cartItems, 4);
                    }
                    if (cartItems.size() > 2) {
                        cartItems.clear();
                        cartItems.add(4);
                    }
                } else {
                    Toast.makeText(activity, "پکیج مرور هوشمند به تنهایی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                }

            } else {
                // This clears every item, not just the clicked pack. For example, [1, 3] with a
                // click on 1 becomes [], which also drops pack 3, the pack that needed pack 1.
                if (cartItems.contains(packNumber)) {
                    cartItems.clear();
                } else {
                    cartItems.add(packNumber);
                    removeItem(cartItems, 4);
                }
                // For example, [1, 2] plus a click on 5 gives [1, 2, 5], which becomes [4].
                if (cartItems.size() > 2) {
                    cartItems.clear();
                    cartItems.add(4);
                }
            }
        }
        // The counter is visible only while the cart is non-empty. The submit listener relies on
        // this visibility to tell whether a pack is selected.
        if (cartItems.size() > 0) {
            txtCounter.setVisibility(View.VISIBLE);
            txtCounter.setText("" + cartItems.size());
        } else {
            txtCounter.setVisibility(View.GONE);
            txtCounter.setText("" + cartItems.size());
        }

        // Each tick mark shows whether its pack number is currently in the cart.
        if (cartItems.contains(1))
            imgTick01.setVisibility(View.VISIBLE);
        else
            imgTick01.setVisibility(View.INVISIBLE);
        if (cartItems.contains(2)) {
            imgTick02.setVisibility(View.VISIBLE);
        } else
            imgTick02.setVisibility(View.INVISIBLE);
        if (cartItems.contains(3)) {
            imgTick03.setVisibility(View.VISIBLE);
        } else
            imgTick03.setVisibility(View.INVISIBLE);
        if (cartItems.contains(4)) {
            imgTick04.setVisibility(View.VISIBLE);
        } else
            imgTick04.setVisibility(View.INVISIBLE);
        if (cartItems.contains(5)) {
            imgTick05.setVisibility(View.VISIBLE);
        } else
            imgTick05.setVisibility(View.INVISIBLE);

        // Recomputing the total also clears the coupon field and resets the discount.
        updateTotal(cartItems);
    }

    /**
     * Builds two parallel lists from the reply: titles, which are shown in the spinner, and names,
     * which become paymentMethod. Index i in one list matches index i in the other.
     */
    private void loadPaymentList() {
        ArrayList<String> paymentNames = new ArrayList<>();
        ArrayList<String> paymentLoc = new ArrayList<>();
        Call<CallPaymentList> call = RetrofitWebServiceAdapter.createAPI().getPaymentList("YOUR_APP_ID");

        call.enqueue(new Callback<CallPaymentList>() {
            @Override
            public void onResponse(Call<CallPaymentList> call, Response<CallPaymentList> response) {
                if (response.body() != null) {

                    for (int i = 0; i < response.body().getData().size(); i++) {
                        paymentNames.add(response.body().getData().get(i).getTitle());
                        paymentLoc.add(response.body().getData().get(i).getName());
                    }
                    setupPaymentSpinner(paymentNames, paymentLoc);
                }
            }

            @Override
            public void onFailure(Call<CallPaymentList> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the user record by id and C.verNumber, and hides the shared loading view on any
     * reply or failure. Only a success value of "1" applies the flags below. Otherwise
     * dialog.show() is never called, and this dialog stays hidden.
     */
    private void loadUserAndShow(Dialog dialog, int id) {
        Call<UserCallBack> call = RetrofitWebServiceAdapter.createAPI().getUser(id, C.verNumber, "YOUR_APP_ID");
        call.enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                hideLoading();
                if (response.body() != null) {
                    if (LessonsActivity.rootLoading != null)
                        LessonsActivity.rootLoading.setVisibility(View.GONE);
                    // A null success value would throw NullPointerException here.
                    if (response.body().getSuccess().equals("1")) {
                        if (response.body().getIs_discount() == 1) {
                            couponButton.setVisibility(View.VISIBLE);
                        } else {
                            couponButton.setVisibility(View.VISIBLE);
                        }
                        // When payments are not shown, this dialog stays hidden and
                        // MyPayDialogOtherCountry is built instead, with a callback that does
                        // nothing.
                        if (response.body().getIs_show_payment() == 1) {
                            dialog.show();
                        } else {
                            new MyPayDialogOtherCountry(activity, new MyPayDialogOtherCountry.GetListParam() {
                                @Override
                                public void GetListOfItems(Dialog dialog, List<Integer> selectedItems, String Price) {

                                }
                            });
                        }

                        if (response.body().getIs_agent() == 0) {
                            agentListButton.setVisibility(View.INVISIBLE);

                        } else {
                            agentListButton.setVisibility(View.VISIBLE);
                        }

                        // A flag of 0 hides the payment panel and fixes the method to "paypal".
                        // Otherwise paymentMethod comes from the spinner selection.
                        if (response.body().getIs_paypal() == 0) {
                            paymentPanel.setVisibility(View.INVISIBLE);
                            paymentMethod = "paypal";

                        } else {
                            paymentPanel.setVisibility(View.VISIBLE);

                        }

                    }


                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Each pack button passes its fixed number to selectPack. The OK, coupon and submit listeners
     * read the cart and price fields at the moment they are tapped.
     */
    private void bindClickListeners() {
        pack1Button.setOnClickListener(view -> selectPack(1));
        pack2Button.setOnClickListener(view -> selectPack(2));
        pack3Button.setOnClickListener(view -> selectPack(3));
        pack4Button.setOnClickListener(view -> selectPack(4));
        pack5Button.setOnClickListener(view -> selectPack(5));

        okButton.setOnClickListener(view -> {

            if (cartItems.size() > 0) {

                // A cart holding only pack 3 is checked against the user record from C.getUSER. It
                // is refused only if package1, package2 and package3 all equal "0". For example,
                // package2 = "1" lets the purchase go ahead. Every other non-empty cart goes
                // straight to ShoppingManager.
                if (cartItems.size() == 1 && cartItems.contains(3)) {

                    if (C.getUSER(activity).getPackage1().equals("0")) {
                        if (C.getUSER(activity).getPackage2().equals("0")) {
                            if (C.getUSER(activity).getPackage3().equals("0")) {
                                Toast.makeText(activity, "برنامه مرور هوشمند به تنهایی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                            } else {
                                // finalPrice equals baseTotal unless a coupon was accepted after
                                // the last change to the cart.
                                new ShoppingManager(dialog, activity, cartItems, couponInput.getText().toString(), discountPercent, finalPrice, paymentMethod);
                            }
                        } else {
                            new ShoppingManager(dialog, activity, cartItems, couponInput.getText().toString(), discountPercent, finalPrice, paymentMethod);
                        }
                    } else {
                        new ShoppingManager(dialog, activity, cartItems, couponInput.getText().toString(), discountPercent, finalPrice, paymentMethod);
                    }

                } else {
                    new ShoppingManager(dialog, activity, cartItems, couponInput.getText().toString(), discountPercent, finalPrice, paymentMethod);
                }
            } else {
                Toast.makeText(activity, "لطفا یک بسته انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
        });

        // Only GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
        couponButton.setOnClickListener(view -> {
            if (discountPanel.getVisibility()==View.GONE){
                discountPanel.setVisibility(View.VISIBLE);
            }
            else {
                discountPanel.setVisibility(View.GONE);
            }

        });

        // A visible counter means the cart is non-empty, because selectPack shows the counter only
        // when the cart has at least one item.
        submitButton.setOnClickListener(view -> {
            if (txtCounter.getVisibility() == View.VISIBLE) {
                showProgressbar();
                // Text that A.isValidName rejects gets an invalid-code toast, and no request is
                // sent.
                if (A.isValidName(couponInput.getText().toString())) {

                    Call<CallDiscount> call = RetrofitWebServiceAdapter.createAPI().getCoupon(C.getUSERId(activity), "YOUR_APP_ID", couponInput.getText().toString());

                    call.enqueue(new Callback<CallDiscount>() {
                        @Override
                        public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
                            if (response.body() != null) {
                                if (response.body().getSuccess().equals("1")) {
                                    appliedCoupon = couponInput.getText().toString();
                                    if (response.body().getData() != null) {
                                        // Integer arithmetic truncates the discount. For example,
                                        // baseTotal 45000 at 15% gives 45000 - 675000 / 100 =
                                        // 38250. The product discountPercent × baseTotal must stay
                                        // within int range, at most 2,147,483,647.
                                        discountPercent = Integer.valueOf(response.body().getData().getPercent());

                                        if (discountPercent == 100) {
                                            finalPrice = 0;
                                        } else
                                            finalPrice = baseTotal - ((discountPercent * baseTotal) / 100);
                                        hideProgressbar();
                                        Toast.makeText(activity, "تخفیف " + discountPercent + " درصد اعمال شد", Toast.LENGTH_SHORT).show();
                                        // The discounted total is shown without thousands
                                        // separators, unlike the format used in updateTotal.
                                        totalPriceText.setText(finalPrice + " تومان ");
                                    }

                                } else {
                                    // A rejected coupon restores the undiscounted total from
                                    // totalAmount and shows the server's message.
                                    appliedCoupon = "0";
                                    discountPercent = 0;
                                    finalPrice = Integer.valueOf(totalAmount);
                                    totalPriceText.setText(finalPrice + " تومان ");
                                    Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        // A failed request makes the same reset as a rejected coupon but shows no
                        // message.
                        @Override
                        public void onFailure(Call<CallDiscount> call, Throwable t) {

                            appliedCoupon = "0";
                            discountPercent = 0;
                            discountPercent = 0;
                            finalPrice = Integer.valueOf(totalAmount);
                            totalPriceText.setText(finalPrice + " تومان ");
                        }
                    });
                } else {
                    Toast.makeText(activity, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();
                }
                hideProgressbar();
            } else {
                Toast.makeText(activity, "ابتدا یک پیکج انتخاب کنید", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * ArrayAdapter with a layout resource needs that layout's root to be a TextView, which is what
     * makes the casts below hold. Drop-down rows are centered, and the closed spinner uses a 14sp
     * text size.
     */
    private void setupPaymentSpinner(ArrayList<String> paymentPrice, ArrayList<String> paymentLoc) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.layout_text_spinner, paymentPrice) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(14);
                return view;
            }
        };
        paymentSpinner.setAdapter(adapter);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes paymentLoc, the name list, not the titles shown on screen.
                // Spinner also reports its initial selection, so the first entry sets
                // paymentMethod without any tap.
                paymentMethod = paymentLoc.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Sums the prices of the packs in the list, which is cartItems when called from selectPack.
     * For example, [1, 2] with prices 50000 and 30000 gives 80000, shown as "(80,000)". It then
     * resets the coupon state, so a coupon has to be submitted again after each change to the
     * cart.
     */
    private void updateTotal(List<Integer> selectedItems) {
        int total = 0;
        if (selectedItems.contains(1))
            total = total + price1;
        if (selectedItems.contains(2))
            total = total + price2;
        if (selectedItems.contains(3))
            total = total + price3;
        if (selectedItems.contains(4))
            total = total + price4;
        if (selectedItems.contains(5))
            total = total + price5;

        // The total is kept as a string because the coupon reset paths parse it back from
        // totalAmount.
        totalAmount = "" + total;
        totalPriceText.setText("جمع کل :(" + String.format(Locale.ENGLISH, "%,d", Integer.valueOf(totalAmount)) + ") تومان ");
        couponInput.setText("");
        baseTotal = Integer.valueOf(totalAmount);
        finalPrice = Integer.valueOf(totalAmount);
        discountPercent = 0;
    }

    /**
     * cartItems.get(i) is unboxed before ==, so this compares values. remove(i) with an int
     * removes by position, not by value. selectPack never adds a number that is already present,
     * so at most one element matches.
     */
    private void removeItem(List<Integer> cartItems, int packNumber) {

        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i) == packNumber)
                cartItems.remove(i);
        }
    }


    /**
     * Must run before any method that touches the view fields. Here dialog and d are the same
     * Dialog, passed in by the constructor. createFromAsset throws a RuntimeException if the font
     * file is missing from assets.
     */
    private void bindViews(Dialog d) {
        titleText = (TextView) dialog.findViewById(R.id.txtTitle);
        paymentPanel = (RelativeLayout) dialog.findViewById(R.id.rootPayment);
        titleFont = Typeface.createFromAsset(activity.getAssets(), "font/Casablanca-Heavy.ttf");


        titleText = (TextView) d.findViewById(R.id.txtTitle);
        totalPriceText = (TextView) d.findViewById(R.id.txtTotalPrice);

        price1Text = (TextView) d.findViewById(R.id.txtPrice01);
        oldPrice1Text = (TextView) d.findViewById(R.id.txtPrice01_0);
        pack1Description = (TextView) d.findViewById(R.id.txtTitlePack01);
        pack1Button = (RelativeLayout) d.findViewById(R.id.rootBtnPack01);
        price2Text = (TextView) d.findViewById(R.id.txtPrice02);
        oldPrice2Text = (TextView) d.findViewById(R.id.txtPrice02_0);
        pack2Description = (TextView) d.findViewById(R.id.txtTitlePack02);
        pack2Button = (RelativeLayout) d.findViewById(R.id.rootBtnPack02);

        price3Text = (TextView) d.findViewById(R.id.txtPrice03);
        oldPrice3Text = (TextView) d.findViewById(R.id.txtPrice03_0);
        pack3Description = (TextView) d.findViewById(R.id.txtTitlePack03);
        pack3Button = (RelativeLayout) d.findViewById(R.id.rootBtnPack03);

        price4Text = (TextView) d.findViewById(R.id.txtPrice04);
        oldPrice4Text = (TextView) d.findViewById(R.id.txtPrice04_0);
        pack4Description = (TextView) d.findViewById(R.id.txtTitlePack04);
        pack4Button = (RelativeLayout) d.findViewById(R.id.rootBtnPack04);

        price5Text = (TextView) d.findViewById(R.id.txtPrice05);
        pack5Button = (RelativeLayout) d.findViewById(R.id.rootBtnPack05);

        okButton = (TextView) d.findViewById(R.id.btnOk);
        TextView btnCancel = (TextView) d.findViewById(R.id.btnCancel);
        // Cancel is wired here rather than in bindClickListeners, and it only dismisses the
        // dialog.
        btnCancel.setOnClickListener(view -> d.dismiss());

        txtCounter = (TextView) d.findViewById(R.id.txtCounter);
        ImageView imgBox = (ImageView) d.findViewById(R.id.imgBox);
        imgPack01 = (ImageView) d.findViewById(R.id.imgPack01);
        imgTick01 = (ImageView) d.findViewById(R.id.imgTick01);
        imgPack02 = (ImageView) d.findViewById(R.id.imgPack02);
        imgTick02 = (ImageView) d.findViewById(R.id.imgTick02);
        imgPack03 = (ImageView) d.findViewById(R.id.imgPack03);
        imgTick03 = (ImageView) d.findViewById(R.id.imgTick03);
        imgPack04 = (ImageView) d.findViewById(R.id.imgPack04);
        imgTick04 = (ImageView) d.findViewById(R.id.imgTick04);
        imgPack05 = (ImageView) d.findViewById(R.id.imgPack05);
        imgTick05 = (ImageView) d.findViewById(R.id.imgTick05);
        pack1Title = (TextView) d.findViewById(R.id.txtTitle01);
        pack2Title = (TextView) d.findViewById(R.id.txtTitle02);
        pack3Title = (TextView) d.findViewById(R.id.txtTitle03);
        pack4Title = (TextView) d.findViewById(R.id.txtTitle04);
        // These lookups rely on the generic findViewById, so the assigned field's type serves as
        // the cast.
        couponButton = d.findViewById(R.id.txtCoupon);
        agentListButton = d.findViewById(R.id.txtAgentList);
        discountPanel = d.findViewById(R.id.rootShowDiscount);
        submitButton = d.findViewById(R.id.btnSubmit);
        progressBar = d.findViewById(R.id.progressBar);
        couponInput = d.findViewById(R.id.inputCoupon);
        paymentSpinner = d.findViewById(R.id.spinner);
        disableOverlay1 = (ImageView) d.findViewById(R.id.rootDisablePack01);
        disableOverlay2 = (ImageView) d.findViewById(R.id.rootDisablePack02);
        disableOverlay3 = (ImageView) d.findViewById(R.id.rootDisablePack03);
        disableOverlay4 = (ImageView) d.findViewById(R.id.rootDisablePack04);
        disableOverlay5 = (ImageView) d.findViewById(R.id.rootDisablePack05);

    }


    /**
     * Locale.ENGLISH keeps Latin digits and comma grouping whatever the device locale is. For
     * example, 1234567 becomes "1,234,567 تومان".
     */
    private String formatPrice(int price) {
        return String.format(Locale.ENGLISH, "%,d", price) + " تومان";
    }

    private void placeholder() {

    }


}
