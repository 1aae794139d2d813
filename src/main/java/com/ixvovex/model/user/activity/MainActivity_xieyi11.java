/*
 * Shows a long software licence and privacy agreement as a single scrolling row of a ListView.
 * onCreate holds each heading and body in its own one-element string array, copies element 0 of
 * every array into one ClothesBean, and passes the resulting list to the inner ClothAdapter. The
 * adapter inflates item_xieyi for that row and copies each bean field into the TextView with the
 * same numeric suffix. So name2 goes to tv_name2, and both sides skip the same numbers.
 * Window.touming is called on the activity right after the content view is set.
 */
package com.ixvovex.model.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvovex.model.R;
import com.ixvovex.model.data.ClothesBean;
import com.ixvovex.model.data.Window;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_xieyi11 extends AppCompatActivity {

    private ListView list1;
    ArrayList<ClothesBean> beanArrayList;
    ClothAdapter clothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_xieyi);
        list1 = findViewById(R.id.list1);
        Window.touming(this);


        // Every text array here holds exactly one element, and the loop below reads only index 0.
        // Adding an element to one array changes nothing on screen. Raising the loop bound without
        // adding to every array throws ArrayIndexOutOfBoundsException.
        String[] title = {"凤凰居软件许可及服务协议"
        };
        String[] updateInfo = {"更新日期：2021年01月05日\n\n" +
                "生效日期：2021年02月01日\n\n" +
                "《凤凰居软件许可及服务协议》（以下简称“协议”）及其条款，系确立您与示例企业就下载、安装及使用“凤凰居”软件（以下简称“本软件”）所订立的、描述您与凤凰居之间权利义务的协议。"
        };
        String [] section1Title = {"一、说明"};
        String [] section1Body = {"用户充分了解并同意，凤凰居为用户提供信息服务，用户须为自己注册账号下的行为负责，包括用户所发布、组织、上传的任何内容以及由此产生的任何后果，用户应对凤凰居中的内容自行加以判断，并承担因使用内容而引起的所有风险。凤凰居不对因用户行为而导致的损失承担责任。\n\n" +
                "用户须对在凤凰居上所传送信息的真实性、合法性、有效性等负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与凤凰居无关。用户在凤凰居中记录的或通过凤凰居服务所传送的任何内容并不反映凤凰居的观点或政策，凤凰居对此不承担责任\n\n" +
                "用户提供的个人信息或发布的信息不真实、不准确、不合法；发表内容不符合本协议或发表内容不符合法律法规的，凤凰居有权暂停或终止用户使用本平台的服务。用户如果对凤凰居的暂停或者终止或收回其账号行为有异议，客户可向平台提出意见，要求其继续提供服务。凤凰居收到客户此类信息的投诉与意见，会审核相关信息，并及时对用户给予反馈。若信息确实不真实或不准确或不合法有效，凤凰居平台要求用户提供符合要求的信息。"
        };
        String[] section2Title = {"二、凤凰居的权利和义务"};
        String[] section2Body = {"本公司承诺将对您的资料采取对外保密措施，不向第三方披露您的资料，且未经您的同意不授权第三方使用您的资料，除非：\n\n" +
                "1) 依据本协议条款或者您与本公司之间的其他服务协议、合同、在线条款等规定可以提供；\n\n" +
                "2) 依据法律法规的规定应当提供；\n\n" +
                "3) 行政、司法等职权部门要求提供；\n\n" +
                "4) 您同意本公司或通过凤凰居向第三方提供；\n\n" +
                "5) 解决举报事件、提起诉讼而作为证据提交；\n\n" +
                "6) 为防止严重违法行为或涉嫌犯罪行为发生而采取必要合理行动所必须提交的；\n\n" +
                "7) 为向您提供您开通的凤凰居的产品、服务、信息而向第三方提供，包括但不限于凤凰居第三方的技术及服务向您提供产品、服务和信息的情况。\n"
        };
        String[] section3Title = {"\n三、隐私及其他个人信息的保护"};
        String[] section3Body = {"一旦您同意本协议或使用本服务，您即同意本公司按照以下条款来使用和披露您的个人信息。\n\n" +
                "(一） 账户和密码\n\n" +
                "在您注册为凤凰居用户时，我们会要求您设置账户和密码来识别您的身份。您仅可通过您设置的密码来使用该账户，如果您泄漏了密码，您可能会丢失您的个人识别信息，并可能导致对您不利的法律后果。\n" +
                "您设置的账户和密码因任何原因受到潜在或现实危险时，您应该立即和本公司取得联系，在本公司采取行动前，本公司对因此给您造成的任何损失不承担责任。\n\n" +
                "(二) 注册信息\n\n" +
                "您注册该账户时应向本公司提供您的真实姓名、地址、国籍、电话号码和电子邮件地址，您还可以选择来填写相关附加信息（包括但不限于您公司所在的省份和城市、时区和邮政编码、传真号码、个人主页和您的职务）。为有针对性地向您提供新的服务和机会，您了解并同意本公司及其关联公司或您登录的其他相关网站将通过您的电子邮件地址或该手机通知您这些信息\n\n" +
                "(三) 手机信息\n\n" +
                "您应保护好您的手机，一旦您手机出借、被盗、遗失或被他人窥视等，均可能引起您凤凰居账户相关个人信息之外泄，本公司对此不承担任何责任。"
        };
        String[] section4Title = {"四、您如何管理您的个人信息："};
        String[] section4Body = {"您可以通过以下方式访问及管理您的个人信息\n\n" +
                "（一）访问您的个人信息\n\n" +
                "您有权访问您的个人信息，法律法规规定的例外情况除外。您可以通过以下方式自行访问您的个人信息\n\n" +
                "账户信息--如果您希望访问您的账户中的个人基本资料信息，您可以通过登录您的账号执行此类操作。\n\n" +
                "清除数据--您可以登录账号通过设置下的 清除缓存来清除视频、输入记录、cookies、账号密码、历史记录和缓存文件"
        };
        String[] section5Title = {"五、用户不得利用凤凰居服务制作、上载、复制、发布、传播或者转载如下内容："};
        String[] section5Body = {"* 反对宪法所确定的基本原则的；\n\n" +
                "* 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n\n" +
                "* 损害国家荣誉和利益的；\n\n" +
                "* 煽动民族仇恨、民族歧视，破坏民族团结的；\n\n" +
                "* 散布谣言，扰乱社会秩序，破坏社会稳定的；\n\n" +
                "* 侮辱或者诽谤他人，侵害他人合法权益的；"
        };
        String[] section6Title = {"六、我们如何处理儿童的个人信息："};
        String[] section6Body = {"如果没有监护人的同意，儿童不得创建自己的用户账户。如您为儿童，我们要求您请您的监护人仔细阅读本协议，并在征得您的监护人同意的前提下使用我们的服务或向我们提供信息。\n\n" +
                "对于经监护人同意使用我们的软件或服务而收集儿童个人信息的情况，我们只会在法律法规允许、监护人明确同意或者保护儿童所必要的 情况下使用、共享、转让或披露此信息"
        };
        String[] section7Title = {"七、联系我们"};
        String[] contactText = {
                "\"如果您对本隐私政策有任何疑问，意见或建议，您都可以通过以下联系方式联系我们，我们将会在15个工作日内做出回复。 \n" +
                        "应用名称：凤凰居 \n" +
                        "公司名称：示例企业\n" +
                        "公司地址：示例地址\n" +
                        "联系人：张三  \n" +
                        "联系方式：13800000000\""
        };
        // This list is the adapter's only data source. Its size becomes getCount, so it yields one
        // row.
        beanArrayList = new ArrayList<ClothesBean>();
        // The bound of 1 must not exceed the length of the shortest array above. With i = 0 it
        // builds a single bean.
        for (int i = 0; i < 1; i++) {
            ClothesBean clothesBean = new ClothesBean();
            // Field and array pairs follow the row layout order, not a continuous numbering.
            // Fields 3, 6, 9, 12, 15 and 18 are never set, and the adapter never reads them
            // either.
            clothesBean.name = title[i];
            clothesBean.name1 = updateInfo[i];
            clothesBean.name2 = section1Title[i];
            clothesBean.name4 = section1Body[i];
            clothesBean.name5 = section2Title[i];
            clothesBean.name7 = section2Body[i];
            clothesBean.name8 = section3Title[i];
            clothesBean.name10 = section3Body[i];
            clothesBean.name11 = section4Title[i];
            clothesBean.name13 = section4Body[i];
            clothesBean.name14 = section5Title[i];
            clothesBean.name16 = section5Body[i];
            clothesBean.name17 = section6Title[i];
            clothesBean.name19 = section6Body[i];
            clothesBean.name20 = section7Title[i];
            clothesBean.name21 = contactText[i];
            beanArrayList.add(clothesBean);
        }
        list1 = findViewById(R.id.list1);
        // The layout id goes both to the ArrayAdapter constructor and to the layoutId field.
        // getView inflates R.layout.item_xieyi directly, so changing this argument alone does not
        // change the row layout.
        clothAdapter = new ClothAdapter(getApplicationContext(), R.layout.item_xieyi, beanArrayList);
        // Setting the adapter makes the ListView call getCount, which returns 1, and then getView
        // for position 0.
        list1.setAdapter(clothAdapter);

    }

    /**
     * Only a layout id reaches the superclass constructor, so ArrayAdapter's own item list stays
     * empty. getCount is overridden to report the size of data instead. Row content comes from
     * data, while getItem on this adapter still reads the empty inherited list.
     */
    class ClothAdapter extends ArrayAdapter {
        private final int layoutId;
        List<ClothesBean> data;
        /**
         * The adapter inflates rows with this context. onCreate passes the application context
         * here, not the activity.
         */
        Context context;

        public ClothAdapter(Context context, int layoutId, List<ClothesBean> data) {
            super(context, layoutId);
            this.layoutId = layoutId;
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count comes from data rather than the inherited list. An empty data list shows
            // no rows, and the single bean built in onCreate shows exactly one.
            return data.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The position is always between 0 and getCount minus 1, so this stays within data.
            ClothesBean clothesBean = data.get(position);
            // The recycled view passed in is replaced, so each call builds a fresh row. With a
            // null root, the root layout params from the XML are not resolved against the parent.
            view = View.inflate(context, R.layout.item_xieyi, null);
            // Each id looked up below must exist in item_xieyi. A missing one leaves a null
            // TextView, and the matching setText call then throws NullPointerException.
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvName1 = view.findViewById(R.id.tv_name1);
            TextView tvName2 = view.findViewById(R.id.tv_name2);
            TextView tvName4 = view.findViewById(R.id.tv_name4);
            TextView tvName5 = view.findViewById(R.id.tv_name5);
            TextView tvName7 = view.findViewById(R.id.tv_name7);
            TextView tvName8 = view.findViewById(R.id.tv_name8);
            TextView tvName10 = view.findViewById(R.id.tv_name10);
            TextView tvName11 = view.findViewById(R.id.tv_name11);
            TextView tvName13 = view.findViewById(R.id.tv_name13);
            TextView tvName14 = view.findViewById(R.id.tv_name14);
            TextView tvName16 = view.findViewById(R.id.tv_name16);
            TextView tvName17 = view.findViewById(R.id.tv_name17);
            TextView tvName19 = view.findViewById(R.id.tv_name19);
            TextView tvName20 = view.findViewById(R.id.tv_name20);
            TextView tvName21 = view.findViewById(R.id.tv_name21);
            // The sixteen setText calls mirror the sixteen assignments in onCreate one for one. A
            // field left null in the bean shows as empty text rather than failing.
            tvName.setText(clothesBean.name);
            tvName1.setText(clothesBean.name1);
            tvName2.setText(clothesBean.name2);
            tvName4.setText(clothesBean.name4);
            tvName5.setText(clothesBean.name5);
            tvName7.setText(clothesBean.name7);
            tvName8.setText(clothesBean.name8);
            tvName10.setText(clothesBean.name10);
            tvName11.setText(clothesBean.name11);
            tvName13.setText(clothesBean.name13);
            tvName14.setText(clothesBean.name14);
            tvName16.setText(clothesBean.name16);
            tvName17.setText(clothesBean.name17);
            tvName19.setText(clothesBean.name19);
            tvName20.setText(clothesBean.name20);
            tvName21.setText(clothesBean.name21);
            // The returned view is shown as the row at this position.
            return view;

        }
    }
}
