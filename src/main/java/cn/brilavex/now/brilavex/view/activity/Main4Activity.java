/*
 * Shows a three-level cascading picker of place names on one screen, driven by three nested string
 * tables. setSpinner fills the three spinners with row 0 of each table, then wires two listeners.
 * Picking in the first spinner stores its index and swaps the second spinner's list for the
 * matching row. Picking in the second spinner combines that stored index with its own position to
 * swap the third spinner's list. The stored index is the only state the listeners share, so the
 * third list comes from whatever index the first listener last stored, or 0 before it has run.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.brilavex.now.brilavex.R;

/**
 * The activity keeps the spinners and adapters in fields so the anonymous listeners in setSpinner
 * can replace adapters after setup has returned.
 */
public class Main4Activity extends AppCompatActivity {

    /**
     * Index of the last picked province in this screen. The city listener uses it to choose
     * county[provincePosition].
     */
    int provincePosition;

    /**
     * These three hold the selected texts read once in setSpinner. Neither listener
     * updates them.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;

    /**
     * The spinners stay null until setSpinner looks them up. They must be set before either
     * listener runs, because both listeners call setAdapter on them.
     */
    private Spinner provinceSpinner = null;
    private Spinner citySpinner = null;
    private Spinner countySpinner = null;

    /**
     * provinceAdapter is built once. cityAdapter and countyAdapter are rebuilt by the listeners
     * each time a selection arrives, so these fields always point at the adapter currently shown.
     */
    ArrayAdapter<String> provinceAdapter = null;
    ArrayAdapter<String> cityAdapter = null;
    ArrayAdapter<String> countyAdapter = null;

    /**
     * Each index here picks the matching row of city and the matching block of county. All three
     * tables therefore need the same outer length, which is 5 here.
     */
    private String province[] = {"郑州市", "开封市", "洛阳市", "平顶山市", "安阳市"};
    /**
     * Row i lists the entries for province[i]. The row lengths are 13, 11, 16, 11 and 10, and the
     * second spinner reports positions inside whichever row is currently shown.
     */
    private String city[][] = {
            {"市辖区", "中原区", "二七区", "管城回族区", "金水区", "上街区", "惠济区", "中牟县", "巩义市", "荥阳市", "新密市", "新郑市", "登封市 "},
            {"市辖区", "龙亭区", "顺河回族区", "鼓楼区", "禹王台区", "金明区", "杞县", "通许县", "尉氏县", "开封县", "兰考县"},
            {"市辖区", "老城区", "西工区", "瀍河回族区", "涧西区", "吉利区", "洛龙区", "孟津县", "新安县", "栾川县", "嵩县", "汝阳县", "宜阳县", "洛宁县", "伊川县", "偃师市"},
            {"市辖区", "新华区", "卫东区", "石龙区", "湛河区", "宝丰县", "叶县", "鲁山县", "郏县", "舞钢市", "汝州市"},
            {"市辖区", "文峰区","北关区","殷都区", "龙安区", "安阳县", "汤阴县", "滑县", "内黄县", "林州市"}};
    /**
     * Indexed as county[provinceIndex][cityIndex]. For each p, county[p] has exactly as many rows
     * as city[p] (13, 11, 16, 11, 10), so any position the second spinner reports is a valid
     * second index. Adding or removing a city entry without a matching row here would shift every
     * later lookup or throw ArrayIndexOutOfBoundsException.
     */
    private String[][][] county = {{
            {""},
            {"林山寨街道办事处",
                    "建设路街道办事处",
                    "棉纺路街道办事处",
                    "秦岭路街道办事处",
                    "桐柏路街道办事处",
                    "三官庙街道办事处",
                    "绿东村街道办事处",
                    "汝河路街道办事处",
                    "航海西路街道办事处",
                    "中原西路街道办事处",
                    "西流湖街道办事处",
                    "须水街道办事处",
                    "石佛镇",
                    "沟赵乡",
                    "枫杨办事处",
                    "梧桐办事处",
                    "双桥办事处"
            },
            {"淮河路街道办事处",
                    "解放路街道办事处",
                    "铭功路街道办事处",
                    "一马路街道办事处",
                    "蜜蜂张街道办事处",
                    "五里堡街道办事处",
                    "大学路街道办事处",
                    "建中街街道办事处",
                    "福华街街道办事处",
                    "德化街街道办事处",
                    "嵩山路街道办事处",
                    "京广路街道办事处",
                    "长江路街道办事处",
                    "马寨镇",
                    "侯寨乡"},
            {"北下街街道办事处",
                    "西大街街道办事处",
                    "南关街道办事处",
                    "城东路街道办事处",
                    "东大街街道办事处",
                    "二里岗街道办事处",
                    "陇海马路街道办事处",
                    "紫荆山南路街道办事处",
                    "航海东路街道办事处",
                    "十八里河镇",
                    "南曹乡",
                    "圃田乡",
                    "经济开发区明湖街道办事处",
                    "经济开发区潮河街道办事处",
                    "京航街道办事处",
                    "商都路街道办事处"},
            {"经八路街道办事处",
                    "花园路街道办事处",
                    "人民路街道办事处",
                    "杜岭街道办事处",
                    "大石桥街道办事处",
                    "南阳路街道办事处",
                    "南阳新村街道办事处",
                    "文化路街道办事处",
                    "丰产路街道办事处",
                    "东风路街道办事处",
                    "北林路街道办事处",
                    "未来路街道办事处",
                    "凤凰台街道办事处",
                    "龙子湖街道办事处",
                    "祭城路街道办事处",
                    "兴达路街道办事处",
                    "国基路街道办事处",
                    "杨金路街道办事处",
                    "丰庆路街道办事处",
                    "如意湖街道办事处",
                    "博学路街道办事处",
                    "龙湖街道办事处",
                    "龙源路街道办事处",
                    "金光路街道办事处"},
            {"济源路街道办事处",
                    "中心路街道办事处",
                    "新安路街道办事处",
                    "工业路街道办事处",
                    "矿山街道办事处",
                    "峡窝镇"},
            {"新城街道办事处",
                    "刘寨街道办事处",
                    "老鸦陈街道办事处",
                    "长兴路街道办事处",
                    "迎宾路街道办事处",
                    "大河路街道办事处",
                    "花园口镇",
                    "古荥镇"},
            {"青年路街道办事处",
                    "东风路街道办事处",
                    "广惠街街道办事处",
                    "韩寺镇",
                    "官渡镇",
                    "狼城岗镇",
                    "万滩镇",
                    "白沙镇",
                    "郑庵镇",
                    "张庄镇",
                    "黄店镇",
                    "大孟镇",
                    "九龙镇",
                    "刘集镇",
                    "八岗镇",
                    "雁鸣湖镇",
                    "姚家镇",
                    "三官庙镇",
                    "刁家乡",
                    "前程办事处",
                    "祥云办事处",
                    "杨桥办事处",
                    "豫兴办事处",
                    "滨河办事处"},
            {"新华路街道办事处",
                    "杜甫路街道办事处",
                    "永安路街道办事处",
                    "孝义街道办事处",
                    "紫荆路街道办事处",
                    "米河镇",
                    "新中镇",
                    "小关镇",
                    "竹林镇",
                    "大峪沟镇",
                    "河洛镇",
                    "站街镇",
                    "康店镇",
                    "北山口镇",
                    "西村镇",
                    "芝田镇",
                    "回郭镇",
                    "鲁庄镇",
                    "夹津口镇",
                    "涉村镇"},
            {"索河街道办事处",
                    "京城路街道办事处",
                    "乔楼镇",
                    "豫龙镇",
                    "广武镇",
                    "王村镇",
                    "汜水镇",
                    "高山镇",
                    "刘河镇",
                    "崔庙镇",
                    "贾峪镇",
                    "城关乡",
                    "高村乡",
                    "金寨回族乡"},
            {"青屏街街道办事处",
                    "新华路街道办事处",
                    "西大街街道办事处",
                    "城关镇",
                    "米村镇",
                    "牛店镇",
                    "平陌镇",
                    "超化镇",
                    "苟堂镇",
                    "大隗镇",
                    "刘寨镇",
                    "白寨镇",
                    "岳村镇",
                    "来集镇",
                    "曲梁镇",
                    "袁庄乡",
                    "矿区街道办事处",
                    "尖山风景区管理委员会",
                    "郑州曲梁产业集聚区管理委员会"},
            {"新建路街道办事处",
                    "新华路街道办事处",
                    "新烟街道办事处",
                    "新村镇",
                    "辛店镇",
                    "观音寺镇",
                    "梨河镇",
                    "和庄镇",
                    "薛店镇",
                    "孟庄镇",
                    "郭店镇",
                    "龙湖镇",
                    "城关乡",
                    "八千乡",
                    "龙王乡",
                    "新港办事处",
                    "郑港办事处",
                    "具茨山国家级森林公园管理委员会",
                    "中心城区新区建设管理委员会",
                    "银河办事处"},
            {"嵩阳街道办事处",
                    "少林街道办事处",
                    "中岳街道办事处",
                    "大金店镇",
                    "颖阳镇",
                    "卢店镇",
                    "告成镇",
                    "阳城区镇",
                    "大冶镇",
                    "宣化镇",
                    "徐庄镇",
                    "东华镇",
                    "白坪乡",
                    "君召乡",
                    "石道乡",
                    "唐庄乡",
                    "送表矿区"},
    }, {
            {""},
            {"北书店街道办事处", "午朝门街道办事处", "大兴街道办事处", "北道门街道办事处", "北郊乡", "柳园口乡"},
            {"清平街道", "铁塔街道", "曹门街道", "宋门街道", "工业街道", "苹果园街道", "东郊乡", "土柏岗乡"},
            {"相国寺街道", "新华街道", "卧龙街道", "州桥街道", "西司门街道", "南苑街道", "五一街道", "仙人庄街道"},
            {"三里堡街道", "新门关街道", "繁塔街道", "官坊街道", "菜市街道", "南郊乡", "汪屯乡"},
            {"城西街道", "梁苑街道", "杏花营镇", "西郊乡", "水稻乡", "杏花营农场", "河南开封经济开发区"},
            {"城关镇", "五里河镇", "傅集镇", "圉镇镇", "高阳镇", "葛岗镇", "阳堌镇", "邢口镇",
                    "裴村店乡", "宗店乡", "板木乡", "竹林乡", "官庄乡", "湖岗乡", "苏木乡", "沙沃乡",
                    "平城乡", "泥沟乡", "柿园乡", "西寨乡", "城郊乡工业园区"},
            {"城关镇", "竖岗镇", "玉皇庙镇", "四所楼镇", "朱砂镇", "长智镇", "冯庄乡", "孙营乡",
                    "大岗李乡", "邸阁乡", "练城乡", "厉庄乡"},
            {"城关镇", "洧川镇", "朱曲镇", "蔡庄镇", "永兴镇", "张市镇", "十八里镇", "水坡镇", "大营镇",
                    "邢庄乡", "庄头乡", "大马乡", "岗李乡", "门楼任乡", "大桥乡", "南曹乡",
                    "小陈乡"},
            {"城关镇", "陈留镇", "仇楼镇", "八里湾镇", "曲兴镇", "朱仙镇", "半坡店乡", "罗王乡",
                    "刘店乡", "袁坊乡", "杜良乡", "兴隆乡", "西姜寨乡", "万隆乡", "范村乡"},
            {"城关镇", "堌阳镇", "南彰镇", "张君墓镇", "红庙镇", "城关乡", "三义寨乡", "东坝头乡",
                    "爪营乡", "谷营乡", "小宋乡", "孟寨乡", "许河乡", "葡萄架乡", "阎楼乡", "仪封乡",
                    "中原石油勘探三公司", "仪封园艺场", "造纸林场", "柳林林场",
                    "西关农场", "畜牧良种农场", "固阳农科所"},
    }, {
            {""},
            {"西关街道办事处", "西南隅街道办事处", "西北隅街道办事处", "东南隅街道办事处", "东北隅街道办事处", "南关街道办事处",
                    "洛浦街道办事处", "邙山街道办事处", "道北路街道办事处"},
            {"王城路街道办事处", "金谷园街道办事处", "西工街道办事处", "邙岭路街道办事处", "唐宫路街道办事处", "汉屯路街道办事处",
                    "凯旋东路街道办事处", "洛北街道办事处", "红山街道办事处"},
            {"东关街道办事处", "瀍西街道办事处", "五股路街道办事处", "北窑街道办事处", "塔湾街道办事处", "杨文街道办事处", "华林新村街道办事处",
                    "瀍河回族乡"},
            {"湖北路街道办事处", "天津路街道办事处", "长春路街道办事处", "南昌路街道办事处", "长安路街道办事处", "重庆路街道办事处",
                    "郑州路街道办事处", "武汉路街道办事处", "徐家营街道办事处", "珠江路街道办事处", "周山路街道办事处", "工农街道办事处", "辛店街道办事处",
                    "瀛洲街道办事处"},
            {"大庆路街道办事处", "吉利乡"},
            {"安乐街道办事处", "开元路街道办事处", "龙门石窟街道办事处", "关林街道办事处", "太康东路街道办事处", "古城街道办事处", "科技园街道办事处", "龙门镇","安乐镇", "白马寺镇",
                    "李楼镇", "丰李镇", "诸葛镇", "李村镇", "庞村镇", "寇店镇","佃庄镇"},
            {"城关镇", "会盟镇", "平乐镇", "送庄镇", "白鹤镇", "朝阳镇", "小浪底镇", "麻屯镇", "横水镇", "常袋镇"},
            {"城关镇", "石寺镇", "五头镇", "磁涧镇", "铁门镇", "南李村镇", "北冶镇", "仓头镇",
                    "正村镇", "石井镇", "曹村乡", "洛阳市洛新产业集聚区管理委员会"},
            {"城关镇", "赤土店镇", "合峪镇", "潭头镇", "三川镇", "冷水镇", "陶湾镇", "石庙镇",
                    "庙子镇", "狮子庙镇", "白土镇", "叫河镇", "栾川乡", "秋扒乡"},
            {"城关镇", "田湖镇", "旧县镇", "车村镇", "闫庄镇", "德亭镇", "大章镇", "白河镇", "纸房镇",
                    "饭坡镇", "大坪乡", "库区乡", "何村乡", "九店乡", "黄庄乡", "木植街乡",
                    "陶村林场", "五马寺林场", "王莽寨林场"},
            {"城关镇", "上店镇", "付店镇", "小店镇", "三屯镇", "刘店镇", "内埠镇", "陶营镇", "柏树乡",
                    "十八盘乡", "靳村乡", "王坪乡", "蔡店乡", "大安工业园区"},
            {"城关镇", "柳泉镇", "韩城镇", "白杨镇", "香鹿山镇", "锦屏镇", "三乡镇", "张坞镇",
                    "莲庄镇", "赵保镇", "樊村镇", "盐镇乡", "高村乡", "花果山乡", "上观乡", "董王庄乡"},
            {"城关镇", "王范回族镇", "上戈镇", "下峪镇", "河底镇", "兴华镇", "东宋镇", "马店镇",
                    "故县镇", "赵村镇", "城郊乡", "小界乡", "长水乡", "罗岭乡", "底张乡", "西山底乡",
                    "陈吴乡", "涧口乡"},
            {"城关镇", "鸣皋镇", "水寨镇", "彭婆镇", "白沙镇", "江左镇", "高山镇", "吕店镇",
                    "半坡镇", "鸦岭乡", "平等乡", "酒后乡", "葛寨乡", "白元乡"},
            {"商城街道办事处", "槐新街道办事处", "首阳山街道办事处", "伊洛街道办事处", "翟镇", "岳滩镇", "顾县镇", "缑氏镇",
                    "府店镇", "高龙镇", "山化镇", "邙岭镇", "大口镇",
            }}, {
            {""},
            {"曙光街街道办事处", "光明路街道办事处", "中兴路街道办事处", "矿工路街道办事处", "西市场街道办事处", "新新街街道办事处",
                    "青石山街道办事处", "湛河北路街道办事处", "湖滨路街道办事处", "西高皇街道办事处", "焦店镇", "滍阳镇", "香山管委会", "滨湖管委会", "应滨管委会"},
            {"东安路街道办事处", "优越路街道办事处", "五一路街道办事处", "建设路街道办事处", "东环路街道办事处", "东工人镇街道办事处",
                    "光华路街道办事处", "鸿鹰街道办事处", "皇台街道办事处", "北环路街道办事处", "东高皇街道办事处", "蒲城街道办事处"},
            {"高庄街道办事处", "龙兴街道办事处", "人民路街道办事处", "龙河街道办事处"},
            {"马庄街道", "南环路街道", "姚孟街道", "九里山街道", "轻工路街道", "高阳路街道", "北渡镇", "曹镇乡"},
            {"铁路街道办事处", "城关镇", "周庄镇", "闹店镇", "石桥镇", "商酒务镇", "大营镇", "张八桥镇", "杨庄镇", "肖旗乡",
                    "赵庄乡", "前营乡", "李庄乡"},
            {"昆阳镇", "任店镇", "保安镇", "仙台镇", "遵化店镇", "叶邑镇", "廉村镇", "常村镇", "辛店镇", "城关乡", "夏李乡",
                    "马庄回族乡", "田庄乡", "龚店乡", "龙泉乡", "水寨乡", "洪庄杨乡", "邓李乡"},
            {"露峰街道办事处", "琴台街道办事处", "鲁阳街道办事处", "汇源街道办事处", "下汤镇", "梁洼镇", "张官营镇", "张良镇",
                    "尧山镇", "赵村乡", "四棵树乡", "团城乡", "熊背乡", "让河乡", "瓦屋乡", "观音寺乡",
                    "昭平台库区乡", "背孜乡", "仓头乡", "董周乡", "张店乡", "辛集乡", "滚子营乡", "马楼乡"},
            {"龙山街道办事处", "东城街道办事处", "冢头镇", "安良镇", "堂街镇", "薛店镇", "长桥镇",
                    "茨芭镇", "黄道镇", "李口镇", "王集乡", "姚庄回族乡", "白庙乡", "广阔天地乡", "渣元乡"},
            {"垭口街道办事处", "寺坡街道办事处", "朱兰街道办事处", "院岭街道办事处", "矿建街道办事处", "尚店镇", "八台镇",
                    "尹集镇", "枣林镇", "庙街乡", "铁山乡", "武功乡", "杨庄乡"},
            {"煤山街道办事处", "风穴路街道办事处", "钟楼街道办事处", "洗耳河街道办事处", "汝南街道办事处", "寄料镇", "温泉镇",
                    "临汝镇", "小屯镇", "杨楼镇", "蟒川镇", "庙下镇", "米庙镇", "陵头镇", "纸坊镇",
                    "大峪镇", "王寨乡", "骑岭乡", "夏店乡", "焦村乡"}}, {
            {""},
            {"东大街街道办事处", "头二三街道办事处", "甜水井街道办事处", "东关街道办事处", "南关街道办事处", "西大街街道办事处",
                    "北大街街道办事处", "西关街道办事处", "紫薇大道街道办事处", "光华路街道办事处", "永明路街道办事处", "中华路街道办事处",
                    "宝莲寺镇", "高庄镇", "步行街综合治理办公室", "北大街综合治理办公室", "开发区峨嵋大街街道办事处",
                    "开发区银杏大街街道办事处", "开发区商颂大街街道办事处"},
            {"红旗路街道办事处", "解放路街道办事处", "灯塔路街道办事处", "豆腐营街道办事处", "洹北街道办事处", "彰东街道办事处",
                    "彰北街道办事处", "民航路街道办事处", "曙光路街道办事处"},
            {"梅园庄街道办事处", "李珍街道办事处", "电厂路街道办事处", "纱厂路街道办事处", "铁西路街道办事处", "水冶街道办事处",
                    "清风街街道办事处", "北蒙街道办事处", "相台街道办事处,西郊乡"},
            {"田村街道办事处", "彰武街道办事处", "文昌大道街道办事处", "文明大道街道办事处", "太行小区街道办事处",
                    "中州路街道办事处", "龙泉镇", "马投涧镇", "东风乡"},
            {""}, {""}, {""}, {""}, {""}}};

    /**
     * The order inside onCreate matters. super.onCreate must run first, and the layout must be
     * inflated before setSpinner, because findViewById only searches the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this line the three findViewById calls return null, and the first setAdapter
        // call throws NullPointerException.
        setContentView(R.layout.activity_main4);
        setSpinner();
    }

    /**
     * Works in two phases. First it shows the defaults, which are province 0, city row 0 and
     * county block [0][0], so the three lists start out consistent with each other. Then it
     * attaches the listeners that keep them consistent on later picks.
     */
    private void setSpinner() {
        // The casts require these ids to be Spinner views in activity_main4. A view of another
        // type throws ClassCastException here.
        provinceSpinner = (Spinner) findViewById(R.id.spin_province);
        citySpinner = (Spinner) findViewById(R.id.spin_city);
        countySpinner = (Spinner) findViewById(R.id.spin_county);

        // ArrayAdapter uses simple_spinner_item for the dropdown rows too, because no separate
        // dropdown resource is set.
        provinceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, province);
        provinceSpinner.setAdapter(provinceAdapter);
        // The second argument asks for an animated change. Position 0 matches the city[0] row
        // loaded just below.
        provinceSpinner.setSelection(0 , true); //设置默认选中项
        // city[0] is the row for province[0], matching the province default above and the initial
        // provincePosition of 0.
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, city[0]);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0 , true); //设置默认选中项
        // county[0][0] is the block for city[0][0], the default city.
        countyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, county[0][0]);
        countySpinner.setAdapter(countyAdapter);
        countySpinner.setSelection(0 , true); //设置默认选中项

        // Runs with the chosen index in the first spinner. It must record provincePosition before
        // the second spinner can report a new position, because the second listener reads that
        // field.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // 表示选项改变之后，想要进行的操作，position为当前选项的位置。
                provincePosition = position;
                // A fresh adapter is built instead of reusing the old one. An ArrayAdapter made
                // from an array is backed by a fixed-size list, so calling clear() or addAll() on
                // it would throw UnsupportedOperationException.
                cityAdapter = new ArrayAdapter<String>(Main4Activity.this,
                        android.R.layout.simple_spinner_item, city[position]);
                // Swapping the adapter resets the second spinner's list only. The third spinner
                // keeps its old list until the second listener fires, and that listener then reads
                // the provincePosition stored just above.
                citySpinner.setAdapter(cityAdapter);
            }

            // Left empty, so when nothing is selected the lower two spinners keep their current
            // adapters and provincePosition keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        // Each adapter is non-empty and position 0 was selected above, so getSelectedItem returns
        // item 0 of each list here. Picks made later never reach these three fields.
        selectedProvince = provinceSpinner.getSelectedItem().toString();
        selectedCity = citySpinner.getSelectedItem().toString();
        selectedCounty = countySpinner.getSelectedItem().toString();

        // Runs with the chosen position inside the row the first listener installed last. It
        // depends on provincePosition and that row belonging to the same province.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Worked example: picking 洛阳市 (index 2) sets provincePosition to 2 and shows
                // city[2]. Picking 孟津县 (position 7) then loads county[2][7], the ten towns
                // starting with 城关镇 and ending with 常袋镇.
                countyAdapter = new ArrayAdapter<String>(Main4Activity.this,
                        android.R.layout.simple_spinner_item, county[provincePosition][position]);
                // The third spinner's contents are replaced wholesale. Nothing below it depends on
                // its selection, so no further cascade is needed.
                countySpinner.setAdapter(countyAdapter);
            }

            // Left empty, so the third spinner keeps whatever list it last received.
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
    }
}
