package com.privivan.essentialwords.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * UI texts in the language of the "language" preference: "persian" (also when absent) gives
 * Persian, any other value English. Fonts are the ones C names, read from assets/font.
 */
public class LocaleStrings {

    private static String t(Context c, String fa, String en) {
        return A.getString(c, C.SH_LANGUAGE, C.PERSIAN).equals(C.PERSIAN) ? fa : en;
    }

    private static Typeface font(Context c, String name) {
        return Typeface.createFromAsset(c.getAssets(), "font/" + name);
    }

    public static void setFonts(Context c, TextView... views) {
        Typeface tf = font(c, t(c, C.FONTLIGHT, C.FONTMEDIUM));
        for (TextView v : views) v.setTypeface(tf);
    }

    public static void setFontsIntro(Context c, TextView title, TextView subtitle) {
        title.setTypeface(font(c, C.FONTBOLD));
        subtitle.setTypeface(font(c, t(c, C.FONTLIGHT, C.FONTMEDIUM)));
    }

    public static String Ok(Context c) { return t(c, "تایید", "OK"); }
    public static String Cancel(Context c) { return t(c, "انصراف", "Cancel"); }
    public static String Yes(Context c) { return t(c, "بله", "Yes"); }
    public static String No(Context c) { return t(c, "خیر", "No"); }
    public static String go(Context c) { return t(c, "برو", "Go"); }
    public static String Exit(Context c) { return t(c, "خروج", "Exit"); }
    public static String RETRY(Context c) { return t(c, "دوباره", "RETRY"); }
    public static String send(Context c) { return t(c, "ارسال", "Send"); }

    public static String SignOutQuestion(Context c) { return t(c, "از حساب کاربری خارج می‌شوید؟", "Do you want to sign out?"); }
    public static String exitUser(Context c) { return t(c, "خروج از حساب کاربری", "Sign out of your account"); }
    public static String DeleteHistoryQuestion(Context c) { return t(c, "همه سوابق مرور حذف شود؟", "Delete all review history?"); }
    public static String DeleteHistoryTitle(Context c) { return t(c, "حذف سوابق مرور", "Delete review history"); }
    public static String LeaveReviewTitle(Context c) { return t(c, "خروج از مرور", "Leave the review"); }
    public static String LeaveReviewQuestion(Context c) { return t(c, "پیشرفت شما ذخیره شد. از مرور خارج می‌شوید؟", "Your progress is saved. Leave the review?"); }
    public static String ReviewDueInDays(Context c, int days) { return t(c, "تا زمان مرور این درس " + days + " روز مانده است.", "This lesson's review is due in " + days + " days."); }
    public static String ReviewTimeTitle(Context c) { return t(c, "زمان مرور", "Review time"); }
    public static String JaiGozin(Context c) { return t(c, "جایگزین مرور بعدی شود", "Count it as the next review"); }
    public static String DarNazarGerefteNashavad(Context c) { return t(c, "در نظر گرفته نشود", "Don't count it"); }
    public static String ReviewTimePassed(Context c) { return t(c, "زمان مرور این درس گذشته است.", "The review time of this lesson has passed."); }
    public static String ReviewAgainAtSameLevel(Context c) { return t(c, "این درس در همان مرحله دوباره مرور می‌شود.", "You will review it again at the same level."); }
    public static String actiVeSmartCode(Context c) { return t(c, "مرور هوشمند پس از دیدن هر ۱۲ لغت این درس در بخش ۵۰۴ باز می‌شود.", "Smart review opens once you have seen all 12 words of this lesson in the 504 section."); }
    public static String studiedYet02(Context c) { return t(c, "این درس را هنوز نخوانده‌اید", "You haven't studied this lesson yet"); }
    public static String Level1Review(Context c) { return t(c, "مرحله ۱", "Level 1"); }
    public static String Level2Review(Context c) { return t(c, "مرحله ۲", "Level 2"); }
    public static String Level3Review(Context c) { return t(c, "مرحله ۳", "Level 3"); }
    public static String Level4Review(Context c) { return t(c, "مرحله ۴", "Level 4"); }
    public static String Level5Review(Context c) { return t(c, "مرحله ۵", "Level 5"); }
    public static String showFileLists(Context c) { return t(c, "این فایل‌ها پیدا نشد. درس دوباره دانلود شود؟", "These files are missing. Download the lesson again?"); }
    public static String deleteLessonsFolder(Context c) { return t(c, "درسی را برای حذف انتخاب کنید", "Choose a lesson to delete"); }

    public static String SignInTitle(Context c) { return t(c, "ورود به حساب", "Sign in"); }
    public static String SignInPrompt(Context c) { return t(c, "برای ورود، شماره موبایل خود را وارد کنید.", "Enter your mobile number to sign in."); }
    public static String chnageLanguage(Context c) { return t(c, "English", "فارسی"); }
    public static String RulesSentence(Context c) { return t(c, "ورود شما به معنای پذیرش قوانین و مقررات است.", "By signing in you accept the terms and conditions."); }
    public static String RulesClickWords(Context c) { return t(c, "قوانین و مقررات", "terms and conditions"); }
    public static String TaidShomareh(Context c) { return t(c, "تایید شماره موبایل", "Confirm your number"); }
    public static String TaidShomareh2(Context c) { return t(c, "تایید ایمیل", "Confirm your e-mail"); }
    public static String SendCodeContent(Context c, String mobile) { return t(c, "کد تایید به شماره " + mobile + " پیامک شد.", "A code was sent by SMS to " + mobile + "."); }
    public static String SendCodeContentToEmail(Context c, String email) { return t(c, "کد تایید به ایمیل " + email + " فرستاده شد.", "A code was sent to " + email + "."); }
    public static String CheckSpam(Context c) { return t(c, "اگر ایمیل را نمی‌بینید، پوشه اسپم را ببینید.", "If you can't find the e-mail, check your spam folder."); }
    public static String TimerSendPrev(Context c) { return t(c, "ارسال دوباره کد تا", "Wait"); }
    public static String TimerSendlast(Context c) { return t(c, "دیگر", "to resend the code"); }
    public static String SendAgain(Context c) { return t(c, "ارسال دوباره کد", "Send the code again"); }
    public static String getEmailTitle0(Context c) { return t(c, "ایمیل", "E-mail"); }
    public static String getEmailTitle1(Context c) { return t(c, "ایمیل خود را وارد کنید تا کد برایتان فرستاده شود.", "Enter your e-mail to receive the code."); }
    public static String ConnectionError(Context c) { return t(c, "خطا در اتصال", "Connection error"); }
    public static String VeriFyIsNotOk(Context c) { return t(c, "کد وارد شده درست نیست", "The code is not correct"); }

    public static String titlePayPal(Context c) { return t(c, "خرید همه درس‌ها", "Buy all lessons"); }
    public static String payPayPal(Context c) { return t(c, "پرداخت با پی‌پال", "Pay with PayPal"); }
    public static String agentListPayPal(Context c) { return t(c, "خرید از نمایندگان", "Buy from our agents"); }
    public static String CouponPaypal(Context c) { return t(c, "کد تخفیف دارید؟", "Have a coupon?"); }
    public static String SubmitCode(Context c) { return t(c, "ثبت", "Apply"); }
    public static String CouponCode(Context c) { return t(c, "کد تخفیف", "Coupon code"); }
    public static String ConnectToBank(Context c) { return t(c, "اتصال به درگاه بانک", "Connecting to the bank"); }
    public static String PleaseWait(Context c) { return t(c, "لطفا صبر کنید...", "Please wait..."); }
    public static String TurnOffVpn(Context c) { return t(c, "لطفا فیلترشکن خود را خاموش کنید.", "Please turn off your VPN."); }

    public static String OthersApp(Context c) { return t(c, "برنامه‌های دیگر ما", "Our other apps"); }
    public static String AboutUs(Context c) { return t(c, "درباره ما", "About us"); }
    public static String Setting(Context c) { return t(c, "تنظیمات", "Settings"); }
    public static String DeleteReviewHistory(Context c) { return t(c, "حذف سوابق مرور", "Delete review history"); }
    public static String Favorites(Context c) { return t(c, "علاقه‌مندی‌ها", "Favourites"); }
    public static String UpdateToPremium(Context c) { return t(c, "ارتقا به نسخه کامل", "Upgrade to premium"); }
    public static String Profile(Context c) { return t(c, "پروفایل", "Profile"); }
    public static String Help(Context c) { return t(c, "راهنما", "Help"); }
    public static String RateApp(Context c) { return t(c, "امتیاز به برنامه", "Rate the app"); }
    public static String ShareApp(Context c) { return t(c, "معرفی به دوستان", "Share the app"); }
    public static String Frequent(Context c) { return t(c, "سوالات متداول", "FAQ"); }
    public static String Advertisement(Context c) { return t(c, "تبلیغات", "Adverts"); }

    public static String Sound(Context c) { return t(c, "صدا", "Sound"); }
    public static String Font_Size(Context c) { return t(c, "اندازه متن", "Font size"); }
    public static String Notification(Context c) { return t(c, "اعلان‌ها", "Notifications"); }
    public static String LessonReviewReminder(Context c) { return t(c, "یادآور مرور درس‌ها", "Lesson review reminder"); }
    public static String AutomaticWordPronunciation(Context c) { return t(c, "پخش خودکار تلفظ لغت", "Play word pronunciation automatically"); }
    public static String Accent(Context c) { return t(c, "لهجه", "Accent"); }
    public static String YourDefaultAccent(Context c) { return t(c, "لهجه پیش‌فرض شما", "Your default accent"); }
    public static String HISTORY(Context c) { return t(c, "سوابق", "HISTORY"); }
    public static String DeleteLessons(Context c) { return t(c, "حذف درس‌های دانلود شده", "Delete downloaded lessons"); }
    public static String DeleteLessons0(Context c) { return t(c, "درس‌ها", "LESSONS"); }
    public static String SELECTLANGUAGE(Context c) { return t(c, "زبان برنامه", "LANGUAGE"); }
    public static String SELECTDOWNLOADER(Context c) { return t(c, "دانلودر", "DOWNLOADER"); }
    public static String DownloaderType1(Context c) { return t(c, "دانلودر جدید", "New downloader"); }
    public static String DownloaderType2(Context c) { return t(c, "دانلودر قدیمی", "Old downloader"); }
    public static String DialogDeleteLessonTitle(Context c) { return t(c, "حذف درس", "Delete lesson"); }
    public static String DialogDeleteLesson(Context c) { return t(c, "فایل‌های این درس حذف شود؟", "Delete this lesson's files?"); }

    public static String getIntro01(Context c) { return t(c, "۵۰۴ لغت ضروری", "504 Essential Words"); }
    public static String getIntro01_02(Context c) { return t(c, "پرکاربردترین لغات انگلیسی، ۱۲ لغت در هر درس", "The most useful English words, 12 in each lesson"); }
    public static String getIntro02(Context c) { return t(c, "صفحه لغت", "Word pages"); }
    public static String getIntro02_02(Context c) { return t(c, "معنی، مثال، تصویر، تلفظ و ویدیوی هر لغت", "Meaning, examples, picture, sound and video of each word"); }
    public static String getIntro03(Context c) { return t(c, "ریدینگ", "Reading"); }
    public static String getIntro03_02(Context c) { return t(c, "متن هر درس را بخوانید و با لهجه آمریکایی یا بریتانیایی بشنوید", "Read each lesson's text and hear it in an American or British accent"); }
    public static String getIntro04(Context c) { return t(c, "مرور هوشمند", "Smart review"); }
    public static String getIntro04_02(Context c) { return t(c, "هر درس را به موقع مرور کنید تا فراموش نشود", "Review each lesson at the right time so you never forget it"); }
    public static String getIntro05(Context c) { return t(c, "دیکته", "Dictation"); }
    public static String getIntro05_02(Context c) { return t(c, "لغت را بشنوید و بنویسید", "Listen to each word and write it"); }
    public static String getIntro06(Context c) { return t(c, "آزمون و دیکشنری", "Exams and dictionary"); }
    public static String getIntro06_02(Context c) { return t(c, "خود را بسنجید، لغت جستجو کنید و فهرست‌های خود را بسازید", "Test yourself, look up words and keep your own word lists"); }
}
