/*
 * Shows a long agreement text, split into headed sections, in a ListView. onCreate builds one
 * string array per heading and per body, copies element 0 of each into a single ClothesBean, and
 * gives a one-item list to ClothAdapter. ClothAdapter copies each bean field into the TextView
 * whose id has the same suffix, so the data flows from text array to bean field to matching
 * TextView. The BaseActivity hooks overridden here do nothing; the content view and list are set
 * up directly in onCreate.
 */
package com.fenritec.appty.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritec.appty.R;
import com.ixvovex.model.base.BaseActivity;
import com.ixvovex.model.data.ClothesBean;
import com.ixvovex.model.data.Window;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_xieyi11 extends BaseActivity {
    /**
     * Rows for the list; built in onCreate and handed to ClothAdapter, which keeps the same list
     * object rather than a copy.
     */
    ArrayList<ClothesBean> beanArrayList;
    private ListView list1;
    /**
     * Created once in onCreate after beanArrayList is filled.
     */
    ClothAdapter clothAdapter;

    @Override
    public int getLayoutId() {
        // The real layout is set with setContentView in onCreate, so this value is not used
        // anywhere in the shown code.
        return -1;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which return null until a content view is set.
        setContentView(R.layout.activity_main_xieyi);

        list1 = findViewById(R.id.list1);
        Window.touming(this);


        // Every text array holds exactly one element so the loop below, which runs only for i = 0,
        // can read all of them with the same index. If the loop bound is raised, every array needs
        // that many elements, or the first short one throws ArrayIndexOutOfBoundsException.
        String[] title = {"凤凰居软件许可及服务协议"};
        String[] updateInfo = {"更新日期：2021年04月04日\n" +
                "\n" +
                "生效日期：2021年04月04日\n" +
                "\n" +
                "《凤凰居软件许可及服务协议》（以下简称“协议”）及其条款，系确立您与示例软件集团之间就下载、安装及使用“凤凰居”软件（以下简称“本软件”）所订立的、描述您与凤凰居之间权利义务的协议。"};

        String[] section1Title = {"一、说明"};
        String[] section1Body = {
                "用户充分了解并同意，凤凰居为用户提供信息服务，用户须为自己注册账号下的行为负责，包括用户所发布、组织、上传的任何内容以及由此产生的任何后果，用户应对凤凰居中的内容自行加以判断，并承担因使用内容而引起的所有风险。凤凰居不对因用户行为而导致的损失承担责任。\n" +
                        "\n" +
                        "用户须对在凤凰居上所传送信息的真实性、合法性、有效性等负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与凤凰居无关。用户在凤凰居中记录的或通过凤凰居服务所传送的任何内容并不反映凤凰居的观点或政策，凤凰居对此不承担责任\n" +
                        "\n" +
                        "用户提供的个人信息或发布的信息不真实、不准确、不合法；发表内容不符合本协议或发表内容不符合法律法规的，凤凰居有权暂停或终止用户使用本平台的服务。用户如果对凤凰居的暂停或者终止或收回其账号行为有异议，客户可向平台提出意见，要求其继续提供服务。凤凰居收到客户此类信息的投诉与意见，会审核相关信息，并及时对用户给予反馈。若信息确实不真实或不准确或不合法有效，凤凰居平台要求用户提供符合要求的信息。"
        };

        String[] section2Title = {"二、凤凰居的权利和义务"};
        String[] section2Body = {"本公司承诺将对您的资料采取对外保密措施，不向第三方披露您的资料，且未经您的同意不授权第三方使用您的资料，除非：\n" +
                "\n" +
                "1) 依据本协议条款或者您与本公司之间的其他服务协议、合同、在线条款等规定可以提供；\n" +
                "\n" +
                "2) 依据法律法规的规定应当提供；\n" +
                "\n" +
                "3) 行政、司法等职权部门要求提供；\n" +
                "\n" +
                "4) 您同意本公司或通过凤凰居向第三方提供；\n" +
                "\n" +
                "5) 解决举报事件、提起诉讼而作为证据提交；\n" +
                "\n" +
                "6) 为防止严重违法行为或涉嫌犯罪行为发生而采取必要合理行动所必须提交的；\n" +
                "\n" +
                "7) 为向您提供您开通的凤凰居的产品、服务、信息而向第三方提供，包括但不限于凤凰居第三方的技术及服务向您提供产品、服务和信息的情况。\n"};

        // The leading newline puts an extra blank line above this heading that the other headings
        // lack.
        String[] section3Title = {"\n" +
                "三、隐私及其他个人信息的保护"};
        String[] section3Body = {
                "一旦您同意本协议或使用本服务，您即同意本公司按照以下条款来使用和披露您的个人信息。\n" +
                        "\n" +
                        "(一） 账户和密码\n" +
                        "\n" +
                        "在您注册为凤凰居用户时，我们会要求您设置账户和密码来识别您的身份。您仅可通过您设置的密码来使用该账户，如果您泄漏了密码，您可能会丢失您的个人识别信息，并可能导致对您不利的法律后果。\n" +
                        "您设置的账户和密码因任何原因受到潜在或现实危险时，您应该立即和本公司取得联系，在本公司采取行动前，本公司对因此给您造成的任何损失不承担责任。\n" +
                        "您可以随时注销您的凤凰居账号，您可以通过【我的--注销-账号】\n" +
                        "提交请求。我们将在 0 日内对您的请求进行处理。请注意，注销前需解除该账号绑定的\n" +
                        "所有第三方账号，最近一个月内无绑\n" +
                        "定修改手机号、无找回密码修改密码的操作；且在账号注销后，我们将停止为您提供产品或\n" +
                        "服务，您已购买的服务将不再有效；并对您的个人信息进行匿名化处理，法律法规另有规定\n" +
                        "的除外。。\n" +
                        "\n" +
                        "(二) 注册信息\n" +
                        "\n" +
                        "您注册该账户时应向本公司提供您的真实姓名、地址、国籍、电话号码和电子邮件地址，您还可以选择来填写相关附加信息（包括但不限于您公司所在的省份和城市、时区和邮政编码、传真号码、个人主页和您的职务）。为有针对性地向您提供新的服务和机会，您了解并同意本公司及其关联公司或您登录的其他相关网站将通过您的电子邮件地址或该手机通知您这些信息\n" +
                        "\n" +
                        "(三) 手机信息\n" +
                        "\n" +
                        "您应保护好您的手机，一旦您手机出借、被盗、遗失或被他人窥视等，均可能引起您凤凰居账户相关个人信息之外泄，本公司对此不承担任何责任。"
        };

        String[] section4Title = {
                "四、您如何管理您的个人信息："};
        String[] section4Body = {"您可以通过以下方式访问及管理您的个人信息\n" +
                "\n" +
                "（一）访问您的个人信息\n" +
                "\n" +
                "您有权访问您的个人信息，法律法规规定的例外情况除外。您可以通过以下方式自行访问您的个人信息\n" +
                "\n" +
                "账户信息--如果您希望访问您的账户中的个人基本资料信息，您可以通过登录您的账号执行此类操作。\n" +
                "\n" +
                "清除数据--您可以登录账号通过设置下的 清除缓存来清除视频、输入记录、cookies、账号密码、历史记录和缓存文件"};

        String[] section5Title = {
                "五、用户不得利用凤凰居服务制作、上载、复制、发布、传播或者转载如下内容："};
        String[] section5Body = {"* 反对宪法所确定的基本原则的；\n" +
                "\n" +
                "* 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" +
                "\n" +
                "* 损害国家荣誉和利益的；\n" +
                "\n" +
                "* 煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
                "\n" +
                "* 散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
                "\n" +
                "* 侮辱或者诽谤他人，侵害他人合法权益的；"};

        String[] section6Title = {
                "六、我们如何处理儿童的个人信息："};
        String[] section6Body = {
                "如果没有监护人的同意，儿童不得创建自己的用户账户。如您为儿童，我们要求您请您的监护人仔细阅读本协议，并在征得您的监护人同意的前提下使用我们的服务或向我们提供信息。\n" +
                        "\n" +
                        "对于经监护人同意使用我们的软件或服务而收集儿童个人信息的情况，我们只会在法律法规允许、监护人明确同意或者保护儿童所必要的 情况下使用、共享、转让或披露此信息"};

        String[] section7Title = {
                "七、联系我们"};
        // Body text for the last section; it goes into name21, directly after its heading in
        // name20, not two slots later as with the earlier sections.
        String[] contactText = {"如果您对本隐私政策有任何疑问，意见或建议，您都可以通过以下联系方式联系我们，我们将会在15个工作日内做出回复。\n" +
                "应用名称：凤凰居\n" +
                "公司名称：示例软件集团\n" +
                "公司地址：示例省示例市示例路1号\n" +
                "联系人：张三  \n" +
                "联系方式：10000000000"};


        // With the bound 1 the loop adds one bean, so beanArrayList has size 1, getCount returns
        // 1, and getView is asked only for position 0. The whole agreement is one tall row.
        beanArrayList = new ArrayList<ClothesBean>();
        for (int i = 0; i < 1; i++) {
            ClothesBean info = new ClothesBean();
            // Headings (the ...Title arrays) and body texts alternate across the bean fields in
            // document order. The adapter renders them in the same order, so reordering here
            // changes the on-screen order.
            info.name = title[i];
            info.name1 = updateInfo[i];
            info.name2 = section1Title[i];
            info.name4 = section1Body[i];
            info.name5 = section2Title[i];
            info.name7 = section2Body[i];
            info.name8 = section3Title[i];
            info.name10 = section3Body[i];
            info.name11 = section4Title[i];
            info.name13 = section4Body[i];
            info.name14 = section5Title[i];
            info.name16 = section5Body[i];
            info.name17 = section6Title[i];
            info.name19 = section6Body[i];
            info.name20 = section7Title[i];
            info.name21 = contactText[i];

            // 加入Bean
            beanArrayList.add(info);
        }
        list1 = findViewById(R.id.list1);
        // The layout id passed here is stored by the adapter, but rows are inflated from the
        // constant in getView. Changing this argument alone has no visible effect.
        clothAdapter = new ClothAdapter(getApplicationContext(), R.layout.item_xieyi, beanArrayList);
        list1.setAdapter(clothAdapter);

    }

    /**
     * Raw ArrayAdapter subclass that keeps its own data list and builds every row from
     * R.layout.item_xieyi. The layout id passed in is stored in layoutId but never read; getView
     * uses the layout constant directly.
     */
    class ClothAdapter extends ArrayAdapter {
        /**
         * Context used for inflating rows; here the application context from onCreate.
         */
        Context context;
        /**
         * Same list object as beanArrayList; getCount and getView read it directly.
         */
        List<ClothesBean> data;
        private final int layoutId;

        public ClothAdapter(Context context, int layoutId, List<ClothesBean> data) {
            // The base ArrayAdapter is built without the list, so its own item list stays empty.
            // Without the getCount override below, the base count would be 0 and no row would
            // appear.
            super(context, layoutId);
            this.layoutId = layoutId;
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Size of the list held by this adapter; 1 for the list built in onCreate.
            return data.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position runs from 0 to getCount() - 1, so get never goes out of range while data is
            // not changed between count and draw.
            final ClothesBean info = data.get(position);
            // A new row is inflated on every call and convertView is ignored. The null root means
            // the root element's layout_ attributes from item_xieyi are not applied against the
            // ListView parent.
            View itemView = View.inflate(context, R.layout.item_xieyi, null);
            // The ids skip 3, 6, 9, 12, 15 and 18, the same gaps as the bean fields filled in
            // onCreate. If item_xieyi lacks one of these ids, findViewById returns null and the
            // matching setText throws NullPointerException.
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_name1 = itemView.findViewById(R.id.tv_name1);
            TextView tv_name2 = itemView.findViewById(R.id.tv_name2);
            TextView tv_name4 = itemView.findViewById(R.id.tv_name4);
            TextView tv_name5 = itemView.findViewById(R.id.tv_name5);
            TextView tv_name7 = itemView.findViewById(R.id.tv_name7);
            TextView tv_name8 = itemView.findViewById(R.id.tv_name8);
            TextView tv_name10 = itemView.findViewById(R.id.tv_name10);
            TextView tv_name11 = itemView.findViewById(R.id.tv_name11);
            TextView tv_name13 = itemView.findViewById(R.id.tv_name13);
            TextView tv_name14 = itemView.findViewById(R.id.tv_name14);
            TextView tv_name16 = itemView.findViewById(R.id.tv_name16);
            TextView tv_name17 = itemView.findViewById(R.id.tv_name17);
            TextView tv_name19 = itemView.findViewById(R.id.tv_name19);
            TextView tv_name20 = itemView.findViewById(R.id.tv_name20);
            TextView tv_name21 = itemView.findViewById(R.id.tv_name21);
            // Each TextView gets the bean field with the same suffix, so the on-screen order
            // follows the order of the views in item_xieyi.
            tv_name.setText(info.name);
            tv_name1.setText(info.name1);
            tv_name2.setText(info.name2);
            tv_name4.setText(info.name4);
            tv_name5.setText(info.name5);
            tv_name7.setText(info.name7);
            tv_name8.setText(info.name8);
            tv_name10.setText(info.name10);
            tv_name11.setText(info.name11);
            tv_name13.setText(info.name13);
            tv_name14.setText(info.name14);
            tv_name16.setText(info.name16);
            tv_name17.setText(info.name17);
            tv_name19.setText(info.name19);
            tv_name20.setText(info.name20);
            tv_name21.setText(info.name21);

            return itemView;
        }
    }
}
