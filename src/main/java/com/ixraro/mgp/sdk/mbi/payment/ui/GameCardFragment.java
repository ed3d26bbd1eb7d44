/*
 * Abstract payment screen for game prepaid cards. The user picks a card type in a dialog of six
 * radio buttons and types a card number and password, which CardNumberFormatWatcher spaces every
 * four characters. onCreateView builds the views and three dialogs and sends every click to
 * onClick, which records cardType and fills the matching prompt text. Pressing pay runs
 * validateInput and then shows a confirm dialog. Its commit button calls submitPaymentByUid for
 * type 1 and submitPaymentByType for any other type. Each submit starts a PaymentApi request and
 * shows a loading dialog that can cancel that request, and the pay callbacks report success
 * through onPaymentResult and dismiss the loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public abstract class GameCardFragment extends BaseFragment implements View.OnClickListener {

    // 通过 uid 充值的卡类型
    static final int CARD_TYPE_UID = 1;

    // Views
    private View titleView; // 标题栏
    private TextView titleText; // 标题
    private ImageButton titleBackButton; // 返回按钮

    /**
     * Holds promptText1 and promptText2; onClick makes it visible once a card type is chosen.
     */
    private LinearLayout promptLayout; // 提示布局
    /**
     * Shows the chosen type's name. validateInput checks this text, not cardType, to decide
     * whether a type was picked, and in this class only the radio branches of onClick set it.
     */
    private TextView gameTypeText; // 游戏选择
    private EditText cardNumberEdit; // 卡号
    private EditText passwordEdit; // 密码
    private Button payButton; // 支付点卡按钮
    private TextView promptText1;
    private TextView promptText2;

    /**
     * Built once in initGameCardDialog; its radio buttons send their clicks back to this
     * fragment's onClick.
     */
    private Dialog gameCardDialog; // 游戏选择对话框
    /**
     * Kept as a builder: onClick creates and shows a new AlertDialog from it on each valid press
     * of pay.
     */
    private AlertDialog.Builder confirmDialogBuilder; // 确认支付对话框
    /**
     * Package-private so UidPayCallback and TypePayCallback can dismiss it in onFinish; it is
     * created in onCreateView.
     */
    CancelDialog loadingDialog; // 加载对话框

    /**
     * onClick maps the six buttons below, in order, to cardType 1, 10, 42, 41, 44 and 43.
     */
    private RadioGroup gameRadioGroup;
    private RadioButton gameRadioButton1;
    private RadioButton gameRadioButton2;
    private RadioButton gameRadioButton3;
    private RadioButton gameRadioButton4;
    private RadioButton gameRadioButton5;
    private RadioButton gameRadioButton6;

    // IntentArguments
    private Bundle arguments;

    // 游戏CardType
    int cardType = 0;

    /**
     * 提交支付（UID充值）请求
     */
    final void submitPaymentByUid() {
        // Arguments are read again on every submit; uid and order_id come from them, and
        // Bundle.getString yields null for a missing key.
        arguments = getArguments();
        String uid = arguments.getString("uid");
        String orderId = arguments.getString("order_id");
        // The spaces are the ones the watcher inserts for display, so they are stripped before
        // sending, e.g. "1234 5678 9012" becomes "123456789012".
        String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
        String cardPassword = passwordEdit.getText().toString().replace(" ", "");
        // payOneCard returns an id for this request, kept only so the cancel listener below can
        // cancel that same request.
        String requestId = PaymentApi.getInstance().payOneCard(uid, orderId, cardNumber, cardPassword,
                new UidPayCallback(this));
        // The dialog is shown only when it is not already up, so a second submit does not show it
        // again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The listener is replaced on each submit, so cancelling the loading dialog always targets
        // the latest request id.
        loadingDialog.setCancelListener(new UidLoadingCancelListener(this, requestId));

    }

    /**
     * 提交支付（类型充值）请求
     */
    final void submitPaymentByType() {
        // Same steps as submitPaymentByUid, but the request is keyed by cardType instead of uid
        // and goes through payJun with TypePayCallback.
        arguments = getArguments();
        String orderId = arguments.getString("order_id");
        String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
        String cardPassword = passwordEdit.getText().toString().replace(" ", "");
        String requestId = PaymentApi.getInstance().payJun(cardType, orderId, cardNumber, cardPassword,
                new TypePayCallback(this));
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Binds this request's id to the loading dialog's cancel action, replacing any earlier
        // binding.
        loadingDialog.setCancelListener(new TypeLoadingCancelListener(this, requestId));

    }

    private void initLoadingDialog() {
        loadingDialog = new CancelDialog(getActivity());
        // The title is a string resource looked up by name through ResourceUtils and then resolved
        // through the activity.
        loadingDialog.setTitle(getActivity().getString(ResourceUtils.getStringId("mgp_paying")));
    }

    private void initGameCardDialog() {
        // Uses a custom style resource; its layout holds the RadioGroup in which all six buttons
        // are then looked up.
        gameCardDialog = new Dialog(getActivity(),
                ResourceUtils.getStyle("mgp_onlineserver_custom_dialog_style"));
        gameCardDialog.setContentView(ResourceUtils.getLayoutId("mgp_payment_way_game_card_dialog"));
        gameRadioGroup = (RadioGroup) gameCardDialog.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioGroup"));

        gameRadioButton1 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton1"));
        gameRadioButton2 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton2"));

        gameRadioButton3 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton3"));
        gameRadioButton4 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton4"));
        gameRadioButton5 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton5"));
        gameRadioButton6 = (RadioButton) gameRadioGroup.findViewById(ResourceUtils.getId(
                "mgp_payment_way_game_card_RadioButton6"));
    }

    private void showGameCardDialog() {
        // The null check covers calls made before onCreateView has run initGameCardDialog.
        if (gameCardDialog != null) {
            gameCardDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name at runtime, so each branch compares the clicked view's id with
        // a looked-up id. The chain runs top to bottom and stops at the first match.
        if (view.getId() == ResourceUtils.getId("mgp_title_left_ibtn")) {
            CYPaymentActivity.getInstance().goBack();// 返回按钮
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_card_select_TextView")) {// 选择支付类型
            showGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_card_pay_Button")) {// 支付
            // validateInput already shows a toast for the failing field; the else branch only adds
            // a log line.
            boolean validate = validateInput();
            if (validate) {
                // The builder was made non-cancelable, so this dialog closes only through its
                // commit or cancel button.
                confirmDialogBuilder.create().show();
            } else {
                PayLogger.debug("\u8f93\u5165\u53c2\u6570\u4e0d\u5b8c\u6574");
            }
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton1")) {
            // Each radio branch shows the type name and stores the numeric cardType that goes to
            // payJun. It then fills that type's prompt, reveals the prompt layout and closes the
            // chooser.
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game1"));
            // CARD_TYPE_UID is the one value PositiveConfirmListener routes to
            // submitPaymentByUid.
            cardType = CARD_TYPE_UID;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton2")) {
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game2"));
            cardType = 10;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton3")) {
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game3"));
            cardType = 42;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton4")) {
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game4"));
            cardType = 41;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton5")) {
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game5"));
            cardType = 44;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        } else if (view.getId() == ResourceUtils.getId("mgp_payment_way_game_card_RadioButton6")) {
            gameTypeText.setText(ResourceUtils.getStringId("mgp_payment_way_card_game6"));
            cardType = 43;
            showPromptForType(cardType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameCardDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId("mgp_sdk_2_0_payment_way_card"),
                container, false);
        // Views must be found before the listeners below are attached. The dialogs are built here
        // as well, because the radio buttons live in gameCardDialog's layout, not in view.
        initTitleBar(view);
        initViews(view);

        initLoadingDialog();
        initConfirmDialog();
        initGameCardDialog();

        titleBackButton.setOnClickListener(this);
        gameTypeText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        gameRadioButton1.setOnClickListener(this);
        gameRadioButton2.setOnClickListener(this);
        gameRadioButton3.setOnClickListener(this);
        gameRadioButton4.setOnClickListener(this);
        gameRadioButton5.setOnClickListener(this);
        gameRadioButton6.setOnClickListener(this);

        // Tapping outside or pressing back closes the type chooser and leaves cardType unchanged.
        gameCardDialog.setCanceledOnTouchOutside(true);
        gameCardDialog.setCancelable(true);
        confirmDialogBuilder.setCancelable(false);
        // Both fields get the four-character spacing. 24 and 26 are the maxLength each watcher
        // compares against, which only decides whether it restores the cursor.
        addCardInputFormatter(cardNumberEdit, 24);
        addCardInputFormatter(passwordEdit, 26);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed so neither outlives the fragment on the activity's window.
        gameCardDialog.dismiss();
        loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay up when the screen is paused.
        PlatformUtils.dismissSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(View view) {
        // The title bar is an included view, so its text and back button are looked up inside
        // titleView rather than in view.
        titleView = view.findViewById(ResourceUtils.getId("mgp_payment_way_card_title"));
        titleText = (TextView) titleView.findViewById(ResourceUtils.getId("mgp_title_tv"));
        titleText.setText(ResourceUtils.getStringId("mgp_title_tv_payment_way_game_card"));
        titleBackButton = (ImageButton) titleView.findViewById(ResourceUtils.getId("mgp_title_left_ibtn"));
        // NotchUtil resizes the title bar, and the back button's margins are set from the values
        // 60 and 40.
        NotchUtil.setTitleViewHeight(getContext(), titleView);
        NotchUtil.setTitleLeftButtonMargins(getContext(), titleBackButton, 60, 40);
    }

    /**
     * 初始化子布局
     */
    private void initViews(View view) {
        gameTypeText = (TextView) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_select_TextView"));
        // The hint reuses the title string, so an empty field shows a prompt while getText stays
        // empty for validateInput.
        gameTypeText.setHint(ResourceUtils.getStringId("mgp_title_tv_payment_way_game_card"));
        cardNumberEdit = (EditText) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_number_EditText"));
        passwordEdit = (EditText) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_Password_EditText"));
        payButton = (Button) view.findViewById(ResourceUtils.getId("mgp_payment_way_card_pay_Button"));
        promptLayout = (LinearLayout) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_prompt_LinearLayout"));
        promptText1 = (TextView) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_prompt2_TextView1"));
        promptText2 = (TextView) view.findViewById(
                ResourceUtils.getId("mgp_payment_way_card_prompt2_TextView2"));
    }

    private void dismissGameCardDialog() {
        // Dismisses only a showing dialog, so a radio click after the chooser has closed does
        // nothing here.
        if (gameCardDialog.isShowing()) {
            gameCardDialog.dismiss();
        }
    }

    private void initConfirmDialog() {
        confirmDialogBuilder = new AlertDialog.Builder(getActivity());
        confirmDialogBuilder.setTitle(getActivity().getString(
                ResourceUtils.getStringId("mgp_payment_way_card_dialog_title")));
        confirmDialogBuilder.setMessage(getActivity().getString(
                ResourceUtils.getStringId("mgp_payment_way_card_dialog_message")));
        // Commit goes through PositiveConfirmListener to one of the submit methods; cancel uses
        // NegativeCancelListener, which adds nothing to the button's default dismissal.
        confirmDialogBuilder.setPositiveButton(getActivity().getString(
                ResourceUtils.getStringId("mgp_payment_way_card_dialog_commit")),
                new PositiveConfirmListener(this));
        confirmDialogBuilder.setNegativeButton(getActivity().getString(
                ResourceUtils.getStringId("mgp_payment_way_card_dialog_cannel")),
                new NegativeCancelListener(this));
    }

    private void showPromptForType(int cardType) {
        // Only 41 writes the second prompt line, which is cleared first; the other types set only
        // the first line, and any other value, including the initial 0, leaves the first unchanged.
        promptText2.setText("");
        switch (cardType) {
            case CARD_TYPE_UID:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_cycard_tv1"));
                break;
            case 10:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv1"));
                break;
            case 41:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv3_1"));
                promptText2.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv3_2"));
                break;
            case 42:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv2"));
                break;
            case 43:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv5"));
                break;
            case 44:
                promptText1.setText(ResourceUtils.getStringId(
                        "mgp_payment_way_card_prompt2_juncard_tv4"));
                break;
            default:
                break;
        }
    }

    private boolean validateInput() {
        // The checks run in order and stop at the first failure, so only one toast appears: type,
        // number, password, then the two lengths.
        if (TextUtils.isEmpty(gameTypeText.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(
                    ResourceUtils.getStringId("mgp_payment_way_card_game_null_toast")));
            return false;
        }
        if (TextUtils.isEmpty(cardNumberEdit.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(
                    ResourceUtils.getStringId("mgp_payment_way_card_number_null_toast")));
            return false;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(
                    ResourceUtils.getStringId("mgp_payment_way_card_password_null_toast")));
            return false;
        } else {
            // Lengths include the watcher's spaces: "1234 5678 90" is 10 digits plus 2 spaces,
            // length 12, and passes; "1234 5678 9" has length 11 and fails.
            if (cardNumberEdit.getText().length() < 12) {
                ToastManager.showToast(getActivity(), getActivity().getString(
                        ResourceUtils.getStringId("mgp_payment_way_card_number_error_toast")));
                return false;
            }
            // "1234 5678" is 8 digits plus 1 space, length 9, and passes; "1234 567" has length 8
            // and fails.
            if (passwordEdit.getText().length() < 9) {
                ToastManager.showToast(getActivity(), getActivity().getString(
                        ResourceUtils.getStringId("mgp_payment_way_card_password_error_toast")));

                return false;
            }
            return true;
        }
    }

    private void addCardInputFormatter(EditText editText, int maxLength) {
        // Each field gets its own watcher, because a watcher keeps per-field state between its
        // callbacks.
        editText.addTextChangedListener(new CardNumberFormatWatcher(this, editText, maxLength));
    }

    /**
     * 支付结果
     */
    public abstract void onPaymentResult(boolean payRes);
}
