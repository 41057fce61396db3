package com.meltevia.integrate;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketActivitiesComponent;
import com.meltevia.integrate.component.PocketAdsComponent;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.component.PocketPushComponent;
import com.meltevia.integrate.component.PocketScreenShotComponent;
import com.meltevia.integrate.component.PocketShareComponent;
import com.meltevia.integrate.component.PocketShareLifecycleComponent;
import com.meltevia.integrate.component.PocketTalkComponent;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.component.PocketVoiceComponent;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.config.SDKConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

/**
 * Singleton that maps plugin type numbers to implementation class names read from
 * plugin_config.xml. If that file cannot be read, it falls back to a fixed table of simulate
 * classes.
 */
public class ComponentFactory {
    /**
     * componentFactory实例
     */
    private static ComponentFactory instance;
    /**
     * key == PLUGIN_TYPE,value == className
     * key 为插件类型，value 为插件的路径 class
     */
    private final Map<Integer, String> supportedComponents = new HashMap<>();

    /**
     * 测试使用的通道
     */
    private final Map<Integer, String> supportedTest = new HashMap<Integer, String>();

    /**
     * Set inside loadComponentInfo, before the file is read. A failed or partial load is therefore
     * never retried, and the component inits run only once.
     */
    private boolean isComponentFactoryInit = false;


    /**
     * 私有构造函数
     */
    private ComponentFactory() {
    }

    /**
     * 获得componentfactory单例
     *
     * @return
     */
    public synchronized static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Context context) {
        // The type map is filled before any of the component inits below run.
        if (!isComponentFactoryInit) {
            loadComponentInfo(context, "plugin_config.xml");

            // 加载初始化功能模块
            PocketLifecycleComponent.getInstance().init();
            PocketUserComponent.getInstance().init();
            PocketPayComponent.getInstance().init();
            PocketShareComponent.getInstance().init();
            PocketPushComponent.getInstance().init();
            PocketShareLifecycleComponent.getInstance().init();
            PocketScreenShotComponent.getInstance().init();
            PocketVoiceComponent.getInstance().init();
            PocketAdsComponent.getInstance().init();
            PocketTalkComponent.getInstance().init();
            PocketActivitiesComponent.getInstance().init();
        }
    }

    /**
     * 判断是否支持输入类型的功能
     *
     * @return boolean
     */
    private boolean isSupportComponent(int componentType) {
        // An empty map counts as supporting every type. This is what routes lookups to the test
        // table.
        return supportedComponents.isEmpty() || supportedComponents.containsKey(componentType);
    }

    /**
     * 判断是否支持输入类型的功能，返回对应的value路径（插件名字）
     *
     * @param type
     * @return
     */
    private String getComponentName(int type) {
        if (isSupportComponent(type)) {
            // The test table is filled only when loading the xml threw. If the xml parsed but held
            // no plugin tags, this returns null. Types missing from the test table, such as 9 and
            // 10, also return null.
            if (supportedComponents.isEmpty()) {
                return supportedTest.get(type);
            }
            return supportedComponents.get(type);
        }
        return null;
    }

    /**
     * 获取开发者加固配置文件
     *
     * @param context 应用上下文
     * @return 加固配置文件的Properties属性
     */
    public SDKConfigData getSDKConfigData(Context context) {
        // Created before the null check so the catch block can fill it with fallback values. Keys
        // already loaded before a failure stay unless the fallback overwrites them.
        Properties pro = new Properties();
        if (context == null) {
            return null;
        }

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        ByteArrayInputStream byteArrayInputStream = null;
        BufferedReader bufferedReader = null;

        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open("developer_config.properties");
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder decrypted = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // Each line is decrypted on its own and rejoined with "\n", so Properties still
                // sees one entry per line.
                decrypted.append(SDKConfig.decrypt(line));
                decrypted.append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            byteArrayInputStream = new ByteArrayInputStream(decrypted.toString().getBytes("UTF-8"));
            // No charset is given, so the platform default is used. That is UTF-8 on Android,
            // matching the bytes written above.
            InputStreamReader decryptedReader = new InputStreamReader(byteArrayInputStream);
            pro.load(decryptedReader);
        } catch (Exception e) {
            Log.e("TAG", "get developer_config.properties wrong");
            setSimulateChannelConfigData(pro);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e("TAG", "get developer_config.properties wrong");
            }
        }
        // Returns null only for a null context. Any read failure still yields the simulated
        // values.
        return new SDKConfigData(pro);
    }

    /**
     * 通过插件类型，初始化插件
     *
     * @param componentType 插件类型
     * @return 插件
     */
    public Object initComponent(int componentType) {
        // Returns null if the type is unsupported or the class cannot be loaded or instantiated.
        // Instantiation needs a public no-argument constructor.
        Object component = null;
        try {
            String className = getComponentName(componentType);
            if (className == null) {
                // 还没有注册进入
                LogUtil.e("The config of channel is not support plugin type:" + componentType);
                return null;
            }

            Class<?> componentClass = Class.forName(className);
            component = componentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return component;
    }

    /**
     * 加载组件信息,xml格式获取功能模块来支持该功能
     *
     * @param context  上下文
     * @param fileName
     */
    public void loadComponentInfo(Context context, String fileName) {
        isComponentFactoryInit = true;
        // 1.定义一个解析器
        XmlPullParser pullParser = Xml.newPullParser();
        // 2.context.getAssets();
        AssetManager assets = context.getAssets();
        try (// 3.open
             InputStream inputStream = assets.open(fileName)) { // 保证不会忘记关闭
            // 4.将数据源交给解析器
            pullParser.setInput(inputStream, "utf-8");
            // 5.根据事件类型，解析数据
            int eventType = pullParser.getEventType();
            LogUtil.e("began pull");
            // getEventType方法 --> start_document,start_tag,text,end_tag,end_document
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 标签开始
                if (eventType == XmlPullParser.START_TAG) {
                    // 解析标签里面的值，记住节点名称
                    // 标签尖括号里面的值
                    String tag = pullParser.getName();
                    // 判断节点名称
                    if ("plugin".equals(tag)) {
                        // 获取属性的值
                        String className = pullParser.getAttributeValue(0);
                        // Attributes are read by position, not name: the first is the class name
                        // and the second the numeric type. A duplicate type overwrites the earlier
                        // entry. A non-numeric type throws into the catch block, but entries
                        // parsed before it stay, so the map is non-empty and the test table is
                        // never consulted.
                        int type = Integer.parseInt(pullParser.getAttributeValue(1));
                        LogUtil.e(type + "====>" + className);
                        supportedComponents.put(type, className);
                    }
                }
                eventType = pullParser.next();//直接进入下一个标签
            }
        } catch (Exception e) {
            LogUtil.e("Exception ===> " + e);
            // Only reached on an exception. After this, an empty supportedComponents means lookups
            // use the simulate classes.
            setSupportTest();
        }
    }

    /**
     * Keys are plugin type numbers, the same ones used as keys in plugin_config.xml.
     */
    private void setSupportTest() {
        supportedTest.put(0, "com.meltevia.achive.SimulateUser");
        supportedTest.put(1, "com.meltevia.achive.SimulatePay");
        supportedTest.put(2, "com.meltevia.achive.SimulateShare");
        supportedTest.put(3, "com.meltevia.achive.SimulateLifecycle");
        supportedTest.put(4, "com.meltevia.achive.SimulatePush");
        supportedTest.put(5, "com.meltevia.achive.SimulateShareLifecycle");
        supportedTest.put(6, "com.meltevia.achive.SimulateScreenShot");
        supportedTest.put(7, "com.meltevia.achive.SimulateVoice");
        supportedTest.put(8, "com.meltevia.achive.SimulateAds");
        supportedTest.put(11, "com.meltevia.achive.SimulateActivities");
    }

    private void setSimulateChannelConfigData(Properties pro) {
        pro.setProperty("appId", "-1");
        pro.setProperty("isDebug", "1");
        pro.setProperty("logOpen", "0");
        pro.setProperty("sdkVersion", "2.0.0");
        pro.setProperty("packageId", "-1");
        pro.setProperty("channelName", "google");
        pro.setProperty("testLogOpen", "0");
    }
}
