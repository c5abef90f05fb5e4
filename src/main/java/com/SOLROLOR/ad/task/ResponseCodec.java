/*
 * Builds the JSON body of an ad request and decodes the JSON response into a typed RootNode,
 * chosen by the context's ad type. accept runs before the network call and handle runs after it.
 * Both return at once for cached responses or skipped requests. handle saves the device node and
 * ad list into the context's AdCache. If the response has an execution node, handle then builds a
 * follow-up BusinessDataContext that shares the cache and request root and passes it to a new
 * AdLoader. So one response can start a device update or a local ad load.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.cache.AdLoader;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.DeviceNode;
import com.SOLROLOR.model.node.ExecutionNode;
import com.SOLROLOR.model.node.RootNode;
import com.SOLROLOR.util.DeviceFactory;
import com.SOLROLOR.util.ErrorLogger;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

public class ResponseCodec<T extends AdInfo> implements PostLoadHandler<BusinessDataContext<T>>, Sink<BusinessDataContext<T>> {

	/**
	 * 根据广告类型构造Type
	 * 
	 * @param adType
	 * @return
	 */
	private Type resolveResponseType(int adType) {
		// Generic arguments are erased at runtime, so each ad type has its own TypeToken subclass
		// to keep the full type. For example, adType 2 gives RootNode<BannerAdInfo>, so the
		// entries in getAdList() are BannerAdInfo objects. Types outside 1 to 7 fall back to
		// PushRootNodeTypeToken.
		Type gsonType;
		switch (adType) {
		case 1:
			gsonType = new PushRootTypeToken(this).getType();
			break;
		case 2:
			gsonType = new BannerResponseType(this).getType();
			break;
		case 3:
			gsonType = new TableplaqueResponseType(this).getType();
			break;
		case 4:
			gsonType = new CreditsWallRootTypeToken(this).getType();
			break;
		case 5:
			gsonType = new AppWallRootTypeToken(this).getType();
			break;
		case 6:
			gsonType = new FullScreenRootTypeToken(this).getType();
			break;
		case 7:
			gsonType = new CustomRootTypeToken(this).getType();
			break;
		default:
			gsonType = new PushRootNodeTypeToken(this).getType();
			break;
		}
		return gsonType;
	}

	@Override
	public void accept(BusinessDataContext<T> businessContext) {
		// Cached responses and skipped requests send nothing, so no request body is set for them.
		if (businessContext.isCachedResponse()) {
			// 如果是缓存响应，则不执行
			return;
		}

		if (businessContext.isRequestSkipped()) {
			// 无需网络请求，则不执行
			return;
		}

		// Serializes the whole request root, including the device and ad nodes, with default Gson
		// settings.
		String requestJson = new GsonBuilder().create().toJson(businessContext.getRequestRoot());

		try {
			businessContext.setRequestBody(requestJson.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public void handle(BusinessDataContext<T> businessContext) {
		// 如果已经是缓存的响应或者无需网络请求，则不执行
		if (businessContext.isCachedResponse() || businessContext.isRequestSkipped()) {
			return;
		}

		// 判断连接是否正常
		if (businessContext.getStatusCode() != HttpURLConnection.HTTP_OK) {
			return;
		}

		// 如果 content 为空 则不执行
		if (businessContext.getRawResponse() == null || businessContext.getRawResponse().length == 0) {
			return;
		}

		try {
			// The bytes are decoded as UTF-8, the same charset accept uses for the request body.
			String responseJson = new String(businessContext.getResponseBody(), "UTF-8");
			
			RootNode<T> root = new GsonBuilder().create()
					.fromJson(responseJson, resolveResponseType(businessContext.getAdType()));
			// Gson returns null when the text holds only a JSON null. Nothing is cached in that
			// case.
			if (root == null) {
				ErrorLogger.logError("Gson转换json后的响应对象为空");
				return;
			}

			// The response root must be set before the follow-up context is built, because that
			// step reads the device node back from it.
			businessContext.setResponseRoot(root);
			// 缓存更新和管理
			AdCache<T> adCache = businessContext.getAdCache();
			// 管理设备缓存
			adCache.saveDeviceNode(root.getDeviceNode(), businessContext.getAdType());

			// 管理广告缓存
			adCache.saveAdList(root.getAdList(), businessContext.getAdType());

			ExecutionNode executionNode = root.getExecution();
			// Without an execution node the response is only cached, and no further load begins.
			if (executionNode == null) {
				return;
			}

			// 创建下一个 BusinessContext
			BusinessDataContext<T> nBusinessContext = new BusinessDataContext<T>();
			nBusinessContext.setAdType(businessContext.getAdType());
			nBusinessContext.setContext(businessContext.getContext());
			nBusinessContext.setAdCache(businessContext.getAdCache());
			nBusinessContext.setRequestRoot(businessContext.getRequestRoot());
			nBusinessContext.getRequestRoot().setDeviceNode(businessContext.getResponseRoot().getDeviceNode());

			if (executionNode.getCommand() != null) {

			}

			Integer executionDevice = executionNode.getUpdateDevice();

			// The Integer is unboxed only after the null check. Only the value 1 builds a fresh
			// DeviceNode from the cache's context and its device node, and then marks the action
			// as a device update.
			if (executionDevice != null && executionDevice == 1) {
				// 执行设备相关处理逻辑
				DeviceNode deviceNode = DeviceFactory.create(nBusinessContext.getAdCache().getContext(), adCache.getDeviceNode());
				nBusinessContext.getRequestRoot().setDeviceNode(deviceNode);
				// 设备信息更新 action
				nBusinessContext.setAction(Constants.ACTION_UPDATE_DEVICE);
			}

			// 加载广告信息

			Integer executionAd = executionNode.getLoadAd();

			// If both updateDevice and loadAd are 1, this branch runs second, so ACTION_LOAD_AD
			// replaces the device-update action.
			if (executionAd != null && executionAd == 1) {
				AdHinge adHinge = nBusinessContext.getAdCache().getHinge(nBusinessContext.getAdType(),
						nBusinessContext.getRequestRoot().getAdNode().getMode());
				AdNode<T> adNode = new AdNode<T>();

				adNode.setAdList(adHinge.getAdList());
				// 构造请求 AdNode
				nBusinessContext.getRequestRoot().setAdNode(adNode);
				// 加载广告 Action
				nBusinessContext.setAction(Constants.ACTION_LOAD_AD);
				// 无需网络请求
				nBusinessContext.setRequestSkipped(true);
			}
			// 开始加载
			new AdLoader<T>().prepare(nBusinessContext);
		} catch (UnsupportedEncodingException e) {
			ErrorLogger.logException(e);
		}
	}

}
