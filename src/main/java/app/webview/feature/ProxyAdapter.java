/*
 * One adapter class stands in for many unrelated callbacks: each instance carries an int type code
 * fixed by its constructor and an untyped payload whose runtime class depends on that code.
 * Constructors pick the type and build or store the payload, and every interface method then casts
 * payload to the class it needs, such as a menu view, a cascading popup, a coordinator layout, a
 * consent EnumMap, a deep-link callback, an encoder config or a session holder. Calling a method
 * on an instance built for another type therefore fails with ClassCastException. Only toString
 * switches on type directly. The web-message path converts boundary objects into messages and
 * routes JSON session commands.
 */
package app.webview.feature;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;

import adcallbacks.DeepLinkCallback;

import adloader.BannerLoader;

import adlog.AdLog;

import analytics.AnalyticsListener;

import app.injection.Factory;
import app.injection.ScopedBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import appdelegate.ActivityDelegate;

import boundary.BoundaryReflection;

import clients.ClientCallback;
import clients.ClientRequest;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.bn1;
import com.google.android.gms.internal.ads.d91;
import com.google.android.gms.internal.ads.fo;
import com.google.android.gms.internal.ads.mu0;
import com.google.android.gms.internal.ads.p31;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.qu0;
import com.google.android.gms.internal.ads.t71;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.common.util.concurrent.ListenableFuture;

import consent.ConsentSource;
import consent.ConsentType;
import consent.TimeSource;

import coordinator.ChildLayoutParams;

import crashsettings.PeerFactory;
import crashsettings.Settings;
import crashsettings.SettingsTransform;

import defaults.FallbackTransform;

import events.EventSink;

import fonts.TextHelper;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jsonenc.EncoderConfig;
import jsonenc.JsonEncoderContext;

import listeners.EventListenerAdapter;

import looperutil.AsyncHandlers;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.PopupInfo;

import menuwidget.MenuHoverListener;
import menuwidget.MenuItemClickHandler;
import menuwidget.ToolbarMenuCallback;

import nullchecks.NullChecks;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import preconditions.Checks;

import provided.Dependency;
import provided.DependencyHolder;

import resources.ResourceUtils;

import shape.ShapeModel;

import signals.ValueHandler;

import styleables.Styleables;

import tasks.PendingAction;
import tasks.TaskCallback;

import texthelper.TextViewHelper;

import transforms.SettingsV3Transform;

import viewinsets.InsetsListener;
import viewinsets.ViewHelpers;
import viewinsets.WindowInsetsImpl;
import viewinsets.WindowInsetsInfo;

import webmessage.MessageData;

import wrapped.BinderWrapper;

import wrappers.MenuCallbackWrapper;

/**
 * Which of these interface methods may be called on an instance depends entirely on the payload
 * supplied by the constructor used.
 */
public class ProxyAdapter implements WebMessageListenerBoundaryInterface, Factory, InsetsListener, TaskCallback, EventSink, MenuHoverListener, MenuCallback, MenuItemClickHandler, d91, ValueHandler
{
    /**
     * Set once per instance; toString reads it to choose the consent-string format, while other
     * methods rely only on the payload's class.
     */
    public final int type;
    /**
     * Left mutable because the port adapters created in onPostMessage receive their payload after
     * construction.
     */
    public Object payload;

    public ProxyAdapter(int type, Object payload)
    {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Leaves payload null, so the caller must assign it before any method that casts it.
     */
    public ProxyAdapter(int type, boolean unused)
    {
        this.type = type;
    }

    /**
     * Only the callback is kept; the request argument is not stored.
     */
    public ProxyAdapter(ClientCallback callback, ClientRequest request)
    {
        this.type = 4;
        this.payload = callback;
    }

    /**
     * The wrapper argument is not kept; the deep-link callback methods below use only the stored
     * callback.
     */
    public ProxyAdapter(HsdpDeepLinkServiceWrapper wrapper, DeepLinkCallback callback)
    {
        this.type = 9;
        this.payload = callback;
    }

    /**
     * Both fields are assigned before this adapter is handed, wrapped in an EventListenerAdapter,
     * to sdk.a, so the wrapper sees a fully set instance.
     */
    public ProxyAdapter(AppMeasurementSdk sdk, AnalyticsListener listener)
    {
        this.type = 28;
        this.payload = listener;
        sdk.a(new EventListenerAdapter(1, this));
    }

    /**
     * Copies into a fresh map keyed by ConsentType, so later puts never touch the caller's map.
     */
    public ProxyAdapter(EnumMap statuses)
    {
        this.type = 29;
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.payload = copy;
        copy.putAll(statuses);
    }

    public ProxyAdapter(Context context)
    {
        this.type = 6;

        com.facebook.appevents.k_2 logger = new com.facebook.appevents.k_2(context, null);
        this.payload = logger;
    }

    /**
     * Builds a default payload from the type code alone; any code not listed gets a new
     * AtomicInteger starting at 0.
     */
    public ProxyAdapter(int type)
    {
        this.type = type;
        switch (type)
        {
            case 5: {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                // Rejects a null preferences object with the given message before it is stored.
                NullChecks.checkNotNullExpression(sharedPreferences, "getApplicationContext()\n\u2026ME, Context.MODE_PRIVATE)");
                this.payload = sharedPreferences;
                return;
            }

            case 22: {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28)
                {
                    handler = AsyncHandlers.create(mainLooper);
                }
                else
                {
                    // Older platforms only expose the async Handler constructor through reflection
                    try
                    {
                        // The third constructor argument, true, requests a Handler whose messages
                        // are asynchronous.
                        Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                        handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    }
                    catch (IllegalAccessException | InstantiationException | NoSuchMethodException e)
                    {
                        // Falls back to an ordinary Handler on the main looper, so the payload is
                        // never left unset.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    }
                    catch (InvocationTargetException e)
                    {
                        // Unwraps the constructor's own failure: unchecked causes are rethrown
                        // unchanged, and checked ones are wrapped in a RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException)
                        {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error)
                        {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.payload = handler;
                return;
            }

            case 27:
                // Both provider variants receive this adapter at construction; only the class
                // differs by API level.
                if (Build.VERSION.SDK_INT >= 26)
                {
                    this.payload = new NodeProviderApi26(this);
                }
                else
                {
                    this.payload = new NodeProviderBase(this);
                }
                return;

            case 29:
                // An empty map, so toString yields "1" followed by the UNSET code for every
                // ConsentType.
                this.payload = new EnumMap<>(ConsentType.class);
                return;

            default:
                this.payload = new AtomicInteger(0);
                return;
        }
    }

    public ProxyAdapter(ColorStateList backgroundColor, ColorStateList strokeColor, ColorStateList textColor,
                        int strokeWidth, ShapeModel itemShapeModel, Rect itemInsets)
    {
        this.type = 7;
        // Each side of the insets is checked before the shape model is stored.
        Checks.checkNonNegative(itemInsets.left);
        Checks.checkNonNegative(itemInsets.top);
        Checks.checkNonNegative(itemInsets.right);
        Checks.checkNonNegative(itemInsets.bottom);
        this.payload = itemShapeModel;
    }

    public ProxyAdapter(TextView textView)
    {
        this.type = 13;
        this.payload = new TextViewHelper(textView);
    }

    @Override
    public Object get()
    {
        // A new DependencyHolder is created on every call around whatever the ScopedBinding
        // payload returns.
        return new DependencyHolder((Dependency)((ScopedBinding)this.payload).get());
    }

    @Override
    public String[] getSupportedFeatures()
    {
        // A fixed list of the two feature names, returned as a new array on each call.
        return new String[]{
                "WEB_MESSAGE_LISTENER",
                "WEB_MESSAGE_ARRAY_BUFFER"
        };
    }

    @Override
    public boolean dispatchMenuItemSelected(MenuModel menu, MenuItem menuItem)
    {
        // Payload must be an ActionMenuView, and its T field, when set, must be a ProxyAdapter
        // wrapping a Toolbar.
        MenuItemClickHandler menuItemSelectedCallback = ((ActionMenuView)this.payload)
                .T;

        if (menuItemSelectedCallback != null)
        {
            Toolbar toolbar = (Toolbar)((ProxyAdapter)
                    menuItemSelectedCallback).payload;
            // The toolbar's c0 handler gets the item first; the window callback behind e0 is tried
            // only if c0 does not handle it, with feature id 0.
            if (toolbar.c0.onMenuItemSelected(menuItem))
            {
                return true;
            }

            ToolbarMenuCallback toolbarCallback = toolbar.e0;
            if (toolbarCallback != null &&
                    ((ActivityDelegate)((MenuCallbackWrapper) toolbarCallback)
                            .delegate).windowCallback.onMenuItemSelected(0, menuItem))
            {
                return true;
            }
        }

        // Reached when T is unset or neither handler consumed the item.
        return false;
    }

    @Override
    public void onMenuChanged(MenuModel menu)
    {
        // Forwards only when the menu view's O callback is set; otherwise the change is dropped.
        MenuCallback callback = ((ActionMenuView) this.payload).O;
        if (callback != null)
        {
            callback.onMenuChanged(menu);
        }
    }

    /**
     * Removes every callback or message posted with this menu as its token, which is how
     * scheduleDelayedUpdate posts them.
     */
    @Override
    public void cancelDelayedUpdate(MenuModel menu, MenuItem menuItem)
    {
        ((CascadingPopup) this.payload).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onFontRetrieved(Typeface typeface)
    {
        TextHelper textHelper = (TextHelper) this.payload;
        // The text is recalculated only when applying the typeface reports true.
        if (textHelper.applyTypeface(typeface))
        {
            textHelper.recalculate(false);
        }
    }

    @Override
    public String toString()
    {
        switch (this.type)
        {
            case 29: {
                // Format: the digit "1", then one code per ConsentType in declaration order. For
                // two types where only the first is mapped to API, the result is "1" + API.code +
                // UNSET.code.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values())
                {
                    ConsentSource consentStatus =
                            (ConsentSource) ((EnumMap) this.payload)
                                    .get(consentType);
                    if (consentStatus == null)
                    {
                        consentStatus = ConsentSource.UNSET;
                    }

                    sb.append(consentStatus.code);
                }

                return sb.toString();
            }

            default:
                return super.toString();
        }
    }

    /**
     * Payload must be a CoordinatorLayout, whose G field caches the last insets applied. The same
     * insets object is returned unchanged in every case.
     */
    @Override
    public WindowInsetsInfo onApplyWindowInsets(View v, WindowInsetsInfo insets)
    {
        WindowInsetsImpl insetsImpl = insets.impl;
        CoordinatorLayout coordinatorLayout = ((CoordinatorLayout) this.payload);

        // Objects.equals tolerates a null G on the first call, and equal insets skip all work,
        // including the relayout.
        if (!Objects.equals(coordinatorLayout.G, insets))
        {
            coordinatorLayout.G = insets;

            int windowInsetTop = insets.getTopInset();
            // H records whether there is a top inset; for example, a top inset of 24 sets it true
            // and 0 sets it false.
            coordinatorLayout.H = windowInsetTop > 0;

            // Holds 0 or 1 and becomes a boolean below: the layout is made drawable when there is
            // a top inset or a background, and otherwise skips drawing.
            int coordinatorLayoutWillNotDraw;

            if (coordinatorLayout.H || coordinatorLayout.getBackground() != null)
            {
                coordinatorLayoutWillNotDraw = 0;
            }
            else
            {
                coordinatorLayoutWillNotDraw = 1;
            }

            coordinatorLayout.setWillNotDraw(coordinatorLayoutWillNotDraw != 0);
            if (!insetsImpl.isConsumed())
            {
                int size = coordinatorLayout.getChildCount();
                for (int i = 0; i < size; i++)
                {
                    View child = coordinatorLayout.getChildAt(i);
                    WeakHashMap views = ViewHelpers.views;
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null)
                    {
                        if (insetsImpl.isConsumed())
                        {
                            break;
                        }
                    }
                }
            }

            coordinatorLayout.requestLayout();
        }

        return insets;
    }

    @Override
    public ListenableFuture zza_3()
    {
        // Payload must be a BannerLoader; each call builds a new "BANNER" request with an empty
        // Bundle and starts its task.
        BannerLoader loader = (BannerLoader) this.payload;
        try
        {
            return (ListenableFuture) loader
                    .createRequest(loader.config, null, "BANNER", null, null, new Bundle()).task.start();
        }
        catch (NullPointerException e)
        {
            // A NullPointerException while building or starting the request is passed to t71.k,
            // and its result is returned instead of the exception propagating.
            return t71.k(e);
        }
    }

    public String toJsonString(Object obj)
    {
        StringWriter sw = new StringWriter();
        try
        {
            // Payload must be an EncoderConfig; a new encoder context is built per call from its
            // encoders and null-handling flag.
            EncoderConfig options = ((EncoderConfig) this.payload);
            JsonEncoderContext generator = new JsonEncoderContext(sw, options.encoders, options.valueEncoders, options.fallback, options.ignoreNulls);
            generator.encode(obj);
            generator.finish();
            // Flushing pushes any buffered JSON into the StringWriter before its text is read.
            generator.jsonWriter.flush();
        }
        catch (IOException ignored)
        {
        }
        // On IOException the text written before the failure is returned, possibly empty.
        return sw.toString();
    }

    public Settings parseSettings(JSONObject settingsJson)
            throws JSONException
    {
        // getInt throws JSONException when "settings_version" is missing or not numeric, so the
        // caller must handle that.
        int settingsVersion = settingsJson.getInt("settings_version");

        SettingsTransform transform;
        // Only version 3 gets the V3 transform. Any other value, for example 2, is logged and
        // parsed with the fallback transform.
        if (settingsVersion != 3)
        {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + settingsVersion
                    + ". Using default settings values.", null);
            transform = new FallbackTransform(14);
        }
        else
        {
            transform = new SettingsV3Transform(15);
        }

        // Payload must be the TimeSource passed to the transform.
        return transform.buildFromJson(((TimeSource) this.payload),
                settingsJson);
    }

    @Override
    public void onError(Bundle bundle)
    {
        // A null callback makes this a no-op; the onShown and onDismissed methods below follow the
        // same pattern.
        if ((DeepLinkCallback) this.payload != null)
        {
            try
            {
                ((DeepLinkCallback) this.payload).onError(bundle);
            }
            catch (RemoteException e)
            {
                // The remote failure is logged and not rethrown, so the caller continues normally.
                AdLog.warn("RemoteException in onError", e);
            }
        }
    }

    @Override
    public void onShown(Bundle bundle)
    {
        if ((DeepLinkCallback) this.payload != null)
        {
            try
            {
                ((DeepLinkCallback) this.payload).onShown(bundle);
            }
            catch (RemoteException e)
            {
                AdLog.warn("RemoteException in onShown", e);
            }
        }
    }

    @Override
    public void onDismissed(Bundle bundle)
    {
        if ((DeepLinkCallback) this.payload != null)
        {
            try
            {
                ((DeepLinkCallback) this.payload).onDismissed(bundle);
            }
            catch (RemoteException e)
            {
                AdLog.warn("RemoteException in onDismissed", e);
            }
        }
    }

    public boolean onExtraCommand(int action, int extra, Bundle arguments)
    {
        // Returns false for every action and argument.
        return false;
    }

    public void setMediaViewImageScaleType(ImageView.ScaleType scaleType)
    {
        // Payload must be a NativeAdView; nothing happens unless both its u delegate and the scale
        // type are non-null.
        fo delegate = ((NativeAdView) this.payload).u;
        if (delegate != null && scaleType != null)
        {
            try
            {
                delegate.X3(new BinderWrapper(scaleType));
            }
            catch (RemoteException e)
            {
                // A RemoteException is only logged; the scale type is then simply not applied.
                AdLog.warn("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public void scheduleDelayedUpdate(MenuModel menu, MenuEntry menuRow)
    {
        CascadingPopup menuPresenter = (CascadingPopup) this.payload;
        Handler handler = menuPresenter.handler;

        // Passing null removes every pending callback and message, not just those for this menu.
        handler.removeCallbacksAndMessages(null);

        ArrayList menuItems = menuPresenter.showingMenus;
        int menuItemSize = menuItems.size();
        int menuItemIndex = -1;

        // Finds the popup by reference equality of its menu, not by equals.
        for (int i = 0; i < menuItemSize; i++)
        {
            if (menu == ((PopupInfo) menuItems.get(i)).menu)
            {
                menuItemIndex = i;
                break;
            }
        }

        if (menuItemIndex == -1)
        {
            // A menu that is not currently showing schedules nothing, although pending work was
            // already cleared above.
            return;
        }

        int nextMenuItemIndex = menuItemIndex + 1;
        PopupInfo nextMenuItem = null;
        // For showing menus [A, B], menu A yields B as the next popup, while menu B yields null
        // because it is last.
        if (nextMenuItemIndex < menuItems.size())
        {
            nextMenuItem = (PopupInfo) menuItems.get(nextMenuItemIndex);
        }

        // Runs 200 ms later and uses menu as the token, so cancelDelayedUpdate(menu) can remove it
        // before it fires.
        handler.postAtTime(new PendingAction(this, nextMenuItem, menuRow, menu, 3, false), menu,
                SystemClock.uptimeMillis() + 200L);
    }

    public NodeInfo getEmptyEntry(int i)
    {
        // Returns null for every index; getEmptyItem below does the same.
        return null;
    }

    public NodeInfo getEmptyItem(int i)
    {
        return null;
    }

    public static ProxyAdapter fromStyle(Context context, int styleResId)
    {
        // A style id of 0 is rejected before any attributes are read.
        Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);

        TypedArray array =
                context.obtainStyledAttributes(
                        styleResId, Styleables.CALENDAR_ITEM);

        // Attribute indices are not in Rect order: index 0 gives left, 2 top, 1 right and 3
        // bottom, and each missing value defaults to 0.
        int inset = array.getDimensionPixelOffset(0, 0);
        int insetTop = array.getDimensionPixelOffset(2, 0);
        int insetEnd = array.getDimensionPixelOffset(1, 0);
        int insetBottom = array.getDimensionPixelOffset(3, 0);

        Rect itemInsets = new Rect(inset, insetTop, insetEnd, insetBottom);

        ColorStateList backgroundColor = ResourceUtils.getColorStateList(context, array, 4);
        ColorStateList strokeColor = ResourceUtils.getColorStateList(context, array, 9);
        ColorStateList textColor = ResourceUtils.getColorStateList(context, array, 7);
        int strokeWidth = array.getDimensionPixelSize(8, 0);
        int cornerSizeResId = array.getResourceId(5, 0);
        int dateCornerSizeResId = array.getResourceId(6, 0);
        ShapeModel itemShapeModel =
                ShapeModel.builder(cornerSizeResId, dateCornerSizeResId, context).build();
        // Recycled only after every attribute has been read; reading from the array after this is
        // not allowed.
        array.recycle();

        return new ProxyAdapter(backgroundColor, strokeColor, textColor, strokeWidth, itemShapeModel,
                itemInsets);
    }

    public void putConsentStatus(ConsentType consentType, ConsentSource status)
    {
        ((EnumMap) this.payload).put(
                consentType, status);
    }

    public void setConsentFromCode(ConsentType consentType,
                                   int responseCode
    )
    {
        ConsentSource consentStatus;
        // Unlisted codes are still stored, as UNSET: for example, 5 overwrites any earlier status
        // for that type with UNSET.
        switch (responseCode)
        {
            case 0:
            case -20:
                consentStatus = ConsentSource.API;
                break;
            case 30:
                consentStatus = ConsentSource.INITIALIZATION;
                break;
            case -30:
                consentStatus = ConsentSource.TCF;
                break;
            case -10:
                consentStatus = ConsentSource.MANIFEST;
                break;
            default:
                consentStatus = ConsentSource.UNSET;
        }
        putConsentStatus(consentType,
                consentStatus);
    }

    @Override
    public void onPostMessage(
            WebView view,
            InvocationHandler messageHandler,
            Uri sourceOrigin,
            boolean isMainFrame,
            InvocationHandler replyProxyHandler
    )
    {
        WebMessageBoundaryInterface msgBoundaryInterface = (WebMessageBoundaryInterface) BoundaryReflection.castTo(
                WebMessageBoundaryInterface.class, messageHandler);
        // Each transferred port is wrapped in a type-18 adapter whose payload is set to the port's
        // boundary interface after construction.
        InvocationHandler[] ports = msgBoundaryInterface.getPorts();

        ProxyAdapter[] boundaryPorts = new ProxyAdapter[ports.length];

        for (int i = 0; i < ports.length; i++)
        {
            InvocationHandler port = ports[i];

            ProxyAdapter adapter = new ProxyAdapter(18, false);
            adapter.payload = (WebMessagePortBoundaryInterface) BoundaryReflection.castTo(
                    WebMessagePortBoundaryInterface.class, port);
            boundaryPorts[i] = adapter;
        }

        MessageData message;

        // When the array-buffer feature is enabled, the typed payload decides between string (0)
        // and ArrayBuffer (1); otherwise the legacy getData string is used.
        if (WebViewFeatures.WEB_MESSAGE_ARRAY_BUFFER.isEnabled())
        {
            final WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BoundaryReflection.castTo(
                    WebMessagePayloadBoundaryInterface.class, msgBoundaryInterface.getMessagePayload());
            switch (payload.getType())
            {
                case 0:
                    message = new MessageData(payload.getAsString());
                    break;
                case 1:
                    message = new MessageData(payload.getAsArrayBuffer());
                    break;
                default:
                    // Unrecognised payload types produce no message, so everything after this is
                    // skipped silently.
                    message = null;
                    break;
            }
        }
        else
        {
            message = new MessageData(msgBoundaryInterface.getData());
        }

        if (message != null)
        {
            JsReplyProxyBoundaryInterface replyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryReflection.castTo(
                    JsReplyProxyBoundaryInterface.class, replyProxyHandler);
            ReplyProxy replyProxy = (ReplyProxy) replyProxyBoundaryInterface.getOrCreatePeer(
                    new PeerFactory(1, replyProxyBoundaryInterface)
            );

            // Payload must be a qr0 whose u field holds the qu0 that tracks sessions.
            qu0 jsSessionService =
                    (qu0) ((qr0) this.payload).u;

            // Only string messages are accepted here
            int dataType = message.type;
            // An ArrayBuffer message, type 1, therefore throws IllegalStateException instead of
            // being ignored.
            if (dataType != 0)
            {
                throw new IllegalStateException(bn1.r(new StringBuilder("Wrong data accessor type detected. "),
                        dataType != 0 ? dataType != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
            }

            String messageData = message.text;

            try
            {
                // The text must be JSON with a string "method" and a "data" object holding
                // "adSessionId"; a missing key or malformed text throws JSONException.
                JSONObject messageJson = new JSONObject(messageData);
                String methodName = messageJson.getString("method");
                JSONObject dataObject = messageJson.getJSONObject("data");
                String sessionId = dataObject.getString("adSessionId");

                if (methodName.equals("startSession"))
                {
                    // The session id is handed to jsSessionService.a; method names other than
                    // these two are ignored.
                    jsSessionService.a(sessionId);
                }
                else if (methodName.equals("finishSession"))
                {
                    HashMap sessions = jsSessionService.d;

                    // An unknown session id is ignored, so repeating finishSession for the same id
                    // does nothing after the first time.
                    mu0 session = (mu0) sessions.get(sessionId);
                    if (session != null)
                    {
                        session.c();
                        // Removed only after c() has been called on it, and only when it was
                        // found.
                        sessions.remove(sessionId);
                    }
                }
            }
            catch (JSONException e)
            {
                // Any parse failure is passed to p31.j here and never propagates to the WebView
                // caller.
                p31.j("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }
}
