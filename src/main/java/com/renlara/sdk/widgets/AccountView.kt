/*
 * Builds a compound account-and-password input from an inflated layout, with focus-driven
 * underlines, a password show/hide toggle and a dropdown of saved accounts from UserDBManager.
 * accountType, set by setAccountType, decides which characters the account field accepts. It also
 * decides whether edits that leave either field at six or more characters notify the
 * OnAccountEditTextFocusChangeListener, and whether getAccountBean applies registration format and
 * length rules. Choosing a saved account fills both fields through setLoginInfoToUI. Deleting one
 * removes it from the database and fills the fields from the next remaining row, or clears them.
 * getAccountBean returns an AccountInfo, or shows a toast and returns null.
 */
package com.renlara.sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.db.UserDBManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

class AccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var accountEditTextFocusChangeListener: OnAccountEditTextFocusChangeListener? = null

    private lateinit var accountEditText: ClearEditText

    private lateinit var accountLayout: RelativeLayout

    private lateinit var passwordEditText: ClearEditText

    private lateinit var selectLayout: View

    /**
     * Read at the moment of use by the key listener, both text watchers and getAccountBean, so a
     * change after init takes effect on the next keystroke or validation without rebuilding
     * anything.
     */
    private var accountType = AccountType.LOGIN

    private var userInfo: UserInfo? = null

    private val dataList = mutableListOf<UserInfo>()

    private var mSpinnerPopWindow: SpinnerPopWindow? = null

    /**
     * Set to true only when the popup is shown; set back to false by an item click, an item
     * delete, the dismiss listener and a second tap on the select control.
     */
    private var popWindowShowing = false

    init {
        inflate(context, ResourceIdUtils.getLayoutId("cg_view_account"), this)

        accountLayout = findViewById(ResourceIdUtils.getId("accountLayout"))

        accountEditText = findViewById<ClearEditText>(ResourceIdUtils.getId("txt_account")).apply {
            // The inputType reported to the editor comes from getInputType, and the listener
            // filters typed and pasted characters against getAcceptedChars.
            keyListener = object : DigitsKeyListener() {
                override fun getInputType(): Int {
                    return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }

                // Called on each edit, so switching accountType changes the accepted set for later
                // input only; text already entered is not filtered again. In LOGIN mode '@', '-',
                // '_' and '.' are allowed as well as letters and digits; in any other mode only
                // ASCII letters and digits are allowed.
                override fun getAcceptedChars(): CharArray {
                    return if (accountType == AccountType.LOGIN) {
                        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@-_.".toCharArray()
                    } else {
                        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
                    }
                }
            }

            // Swaps the underline drawable of the surrounding accountLayout so the selected look
            // follows focus; the password field does the same with passwordLayout.
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //有焦点
                    accountLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
                } else {
                    accountLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
                }
            }
        }
        accountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Fires on every edit while the text is 6 or more characters long, not once when
                // that length is first reached; for example, typing a 7th and then an 8th
                // character notifies twice.
                if (accountType == AccountType.LOGIN && s.isNotEmpty() && s.length >= 6) {
                    accountEditTextFocusChangeListener?.onAccountFocusChange()
                }
            }
        })

        // Kept as a field so hideMoreView can make this dropdown trigger invisible later.
        selectLayout = findViewById<View>(ResourceIdUtils.getId("image_acc_select")).apply {
            setOnTouchListener(object : OnMultiTouchListener() {
                override fun onTouchClick(view: View?) {
                    // accountLayout is the anchor, so the dropdown opens below the account row.
                    showPopWindow(context, accountLayout)
                }
            })
        }

        // Local because only the focus listener below needs it.
        val passwordLayout: View = findViewById(ResourceIdUtils.getId("passwordLayout"))
        passwordEditText = findViewById<ClearEditText>(ResourceIdUtils.getId("txt_password")).apply {
            // The eye toggle compares against this exact combined value to decide whether the
            // password is currently hidden.
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //有焦点
                    passwordLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
                } else {
                    passwordLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
                }
            }
        }

        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (accountType == AccountType.LOGIN && s.isNotEmpty() && s.length >= 6) {
                    accountEditTextFocusChangeListener?.onPasswordFocusChange()
                }
            }
        })

        val checkPasswordImageView =
            findViewById<ImageView>(ResourceIdUtils.getId("image_psd_check")).apply {
                setOnTouchListener(object : OnMultiTouchListener() {
                    override fun onTouchClick(view: View?) {
                        // Compares the full inputType value; any other value, including the
                        // visible-password combination, takes the else branch and hides the text
                        // again.
                        if (passwordEditText.inputType ==
                            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        ) {
                            setImageResource(ResourceIdUtils.getDrawableId("cg_img_open_eyes"))
                            passwordEditText.inputType =
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        } else {
                            setImageResource(ResourceIdUtils.getDrawableId("cg_img_close_eyes"))
                            passwordEditText.inputType =
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        }
                        // 光标移到末尾
                        passwordEditText.setSelection(passwordEditText.length())
                    }
                })
            }
    }

    /**
     * Forwards focus to the account field instead of changing this layout's own focusability,
     * because super is not called. The underline is set directly as well, so it matches the
     * requested state even when the field's focus does not actually change.
     */
    override fun setFocusable(focusable: Boolean) {
        accountEditText.apply {
            setFocusable(focusable)
            setFocusableInTouchMode(focusable)
            if (focusable) {
                requestFocus()
            } else {
                clearFocus()
            }
        }

        accountLayout.setBackgroundResource(
            ResourceIdUtils.getDrawableId(
                if (focusable) "cg_shape_et_underline_selected" else "cg_shape_et_underline_unselected"
            )
        )
    }

    /**
     * Only stores the value, so call it before the user types or validation runs to have it apply
     * from the start.
     */
    fun setAccountType(accountType: AccountType) {
        this.accountType = accountType
    }


    fun setOnEditTextFocusChangeListener(listener: OnAccountEditTextFocusChangeListener) {
        accountEditTextFocusChangeListener = listener
    }

    /**
     * INVISIBLE rather than GONE keeps the trigger's space, so the rest of the row does not move.
     */
    fun hideMoreView() {
        selectLayout.visibility = INVISIBLE
    }

    /**
     * A null argument leaves the fields and the stored userInfo unchanged; a null or empty name or
     * password inside userInfo leaves that field as it was, because setValueAndSelection skips it.
     */
    fun setLoginInfoToUI(userInfo: UserInfo?) {
        if (userInfo == null) return

        this.userInfo = userInfo

        setValueAndSelection(accountEditText, userInfo.userName)
        setValueAndSelection(passwordEditText, userInfo.password)
    }

    /**
     * Checks in this order: account not empty; in REGISTER mode, Util.firstCharAccount on the
     * first character, then Util.accountFormat with length 6 to 18; password not empty; in
     * REGISTER mode, Util.pwdFormat with length 6 to 20. The first failure shows one toast and
     * returns null. For example, a 5-character account fails the REGISTER length check but passes
     * in LOGIN mode, where only emptiness is checked.
     */
    fun getAccountBean(): AccountInfo? {
        //账号
        val account = accountEditText.getText()?.toString()?.trim()
        // The text is trimmed first, so an entry made only of spaces counts as empty.
        if (account.isNullOrEmpty()) {
            val accEmpty: String = resources.getString(ResourceIdUtils.getStringId("txt_account_empty"))
            Toasts.show(accEmpty)
            return null
        } else {
            // account is non-empty in this branch, so taking its first character cannot go out of
            // range.
            if (accountType == AccountType.REGISTER) {
                //首字母是否字母
                if (!Util.firstCharAccount(account.subSequence(0, 1).toString())) {
                    val accLetterStart: String = resources.getString(ResourceIdUtils.getStringId("txt_account_letter_start"))
                    Toasts.show(accLetterStart)
                    return null
                }
                // Length is counted after trimming: spaces inside the text count, leading and
                // trailing ones do not.
                if (!Util.accountFormat(account) || account.length < 6 || account.length > 18) {
                    val accFormatErr: String = resources.getString(ResourceIdUtils.getStringId("txt_account_format_error"))
                    Toasts.show(accFormatErr)
                    return null
                }
            }
        }

        val password = passwordEditText.getText()?.toString()?.trim()
        if (password.isNullOrEmpty()) {
            val psdEmpty: String = resources.getString(ResourceIdUtils.getStringId("txt_password_empty"))
            Toasts.show(psdEmpty)
            return null
        } else {
            if (accountType == AccountType.REGISTER) {
                if (!Util.pwdFormat(password) || password.length < 6 || password.length > 20) {
                    val pwdFormatErr: String = resources.getString(ResourceIdUtils.getStringId("txt_password_register_format_error"))
                    Toasts.show(pwdFormatErr)
                    return null
                }
            }
        }

        // Carries the trimmed values, not the raw field text.
        return AccountInfo(account, password)
    }


    /**
     * Returns early on null or empty input so an existing entry is not wiped; otherwise it puts
     * the cursor after the last character.
     */
    private fun setValueAndSelection(editText: EditText, value: String?) {
        if (value.isNullOrEmpty()) return
        editText.setText(value)
        editText.setSelection(value.length)
    }

    /**
     * Used when the last saved account is deleted from the dropdown.
     */
    private fun clearInput() {
        accountEditText.setText(null)
        passwordEditText.setText(null)
    }

    /**
     * Toggles the saved-account dropdown. dataList is refilled from the database on every call,
     * and item clicks take the row the popup shows at that position.
     */
    private fun showPopWindow(context: Context, view: View?) {
        dataList.clear()
        val users = UserDBManager.getInstance().queryAllUser()
        //只保留账号登录或注册且 userType 为 1 的用户
        dataList.addAll(users.filter { (it.loginType == LoginType.ACCOUNT_LOGIN || it.loginType == LoginType.ACCOUNT_REGISTER) && it.userType == 1 })
        val spinnerData = mutableListOf<UserInfo>()
        // Only the first three filtered users are offered; for example, with five matching users
        // the popup lists the first three in queryAllUser order, while dataList keeps all five.
        if (dataList.size > 3) {
            spinnerData.addAll(dataList.subList(0, 3))
        } else {
            spinnerData.addAll(dataList)
        }
        // The popup is built again on each open, with the list given here.
        if (!popWindowShowing) {
            // Reached only when the popup is about to open; an open popup is dismissed below
            // instead.
            mSpinnerPopWindow = SpinnerPopWindow(
                context, spinnerData,
                { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                    mSpinnerPopWindow?.dismiss()
                    popWindowShowing = false
                    // The !! and the cast rely on the popup's adapter passing a non-null parent
                    // and holding UserInfo items.
                    setLoginInfoToUI(parent!!.getItemAtPosition(position) as UserInfo)

                },
                { position: Int, data: MutableList<UserInfo>? ->
                    if (data != null && data.size > 0) {//删除表数据
                        // data is the list SpinnerPopWindow passes back. The row is removed from
                        // the database and from that list; dataList still holds it until the next
                        // open.
                        UserDBManager.getInstance().deleteUser(data[position])
                        data.removeAt(position)
                        popWindowShowing = false
                        // The remaining first row fills the fields: deleting row 0 of three shows
                        // the former row 1, and an emptied list clears both fields.
                        if (data.size > 0) {
                            setLoginInfoToUI(data[0])
                        } else {
                            clearInput()
                        }
                    }
                }
            )
            // A dismiss from an outside touch resets popWindowShowing, so the next tap opens the
            // popup rather than closing it.
            mSpinnerPopWindow!!.setOnDismissListener {
                popWindowShowing = false
            }

        }
        // popWindowShowing records whether the popup is showing, so the select control toggles it.
        if (popWindowShowing) {
            popWindowShowing = false
            mSpinnerPopWindow?.dismiss()
        } else {
            popWindowShowing = true
            // The view passed in is the anchor, so the popup appears directly below it.
            mSpinnerPopWindow?.showAsDropDown(view)
        }
    }
}
