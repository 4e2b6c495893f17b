/*
 * Wraps MetroApi requests for cities, map database updates, corrections, facilities, messages,
 * remarks, planning maps and feedback, turning each raw JSON string reply into a typed result for
 * the caller's SimpleApiCallback. Each request method first calls checkNetworkAvailable() from
 * BaseModel and returns null without a request when it fails. Otherwise it starts the request with
 * a SimpleApiCallback<String> wrapper built around the caller's callback, and most methods hand
 * the resulting Task to that callback with setTask. Replies are parsed with MetroApi.parse2Obj or
 * parse2List, and an error_code other than "0" or a JSONException goes to onApiFailure. Downloaded
 * data packages are stored in a temp directory and unpacked by unZip into a data directory.
 */
package cn.telrinex.libs.metro.model;

import android.content.Context;
import android.text.TextUtils;

import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.model.BaseModel;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.City;
import cn.telrinex.libs.metro.bean.FacilityStationApiResult;
import cn.telrinex.libs.metro.bean.FeedbackConfig;
import cn.telrinex.libs.metro.bean.FeedbackConfigApiResult;
import cn.telrinex.libs.metro.bean.LinesRemarkListApiResult;
import cn.telrinex.libs.metro.bean.MessageListApiResult;
import cn.telrinex.libs.metro.bean.PlanningMapApiResult;
import cn.telrinex.libs.metro.bean.StationFacilityApiResult;
import cn.telrinex.libs.metro.bean.StationRemarkListApiResult;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.zaltador.metro.main.model.Update;
import cn.telrinex.libs.metro.net.MetroApi;

import com.alibaba.fastjson.JSONException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 地铁app model，主要提供一些地铁基础数据获取，包括城市列表、城市地图等
 */

public class MetroModel<P extends BaseP> extends BaseModel<P> {

	/**
	 * Passes the context and presenter to BaseModel, which supplies the context field and the
	 * checkNetworkAvailable check used by every request method below.
	 */
	public MetroModel(Context context, P p) {
		super(context, p);
	}

	/**
	 * Parses the reply as a JSON array of City objects. No error_code check is made, so any body
	 * that parses as a list is passed to the caller.
	 */
	public Task listCitys(final SimpleApiCallback<ArrayList<City>> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().listCities(context, new SimpleApiCallback<String>(callback) {
				public void onSuccess(String res) {
					try {
						ArrayList<City> cities = (ArrayList<City>) MetroApi.parse2List(res, City.class);
						callback.onSuccess(cities);
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed body is reported through the wrapper's onApiFailure with an
						// empty code and a parse-error message, and the caller's onSuccess is not
						// called.
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}

	/**
	 * Sends the city id and the map database version the app holds. The reply is parsed into an
	 * Update, whose URL downloadDataPackage then fetches. As in listCitys, no error_code check is
	 * made here.
	 */
	public Task checkDBUpdate(String cityId, String mapDbVersion, final SimpleApiCallback<Update> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().checkDBUpdate(context, cityId, mapDbVersion,
					new SimpleApiCallback<String>(callback) {

						@Override
						public void onSuccess(String res) {
							try {
								Update update = (Update) MetroApi.parse2Obj(res, Update.class);
								callback.onSuccess(update);
							} catch (JSONException e) {
								e.printStackTrace();
								onApiFailure("", "数据解析错误");
							}
						}
					});
			callback.setTask(task);
			return task;
		}
		return null;
	}

	public Task downloadDataPackage(Update update, final SimpleDownloadCallback<Update> callback) {
		if (checkNetworkAvailable()) {
			// The directory name is appended to getAppDataPath's result with no separator in
			// between, and the directory is created on demand before the download starts.
			final File saveDir = new File(Constants.getAppDataPath(context) + "temp");
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			// When the network is up, the download Task is returned directly. Unlike the API
			// methods, it is not handed to the callback with setTask.
			return MetroApi.getInstance().download(context, update.getUrl(), saveDir,
					new SimpleDownloadCallback<Update>(update, callback) {

						@Override
						public void onSuccess(Update update, File res) {
							File destFile = null;
							try {
								// The extraction directory is named after the downloaded file with
								// its last extension removed, because the regex drops a final dot
								// and what follows it. For example, city_1.zip unpacks into <app
								// data path>data/city_1, and a.tar.gz into data/a.tar.
								String unzipPath = Constants.getAppDataPath(MetroModel.this.context) + "data" + File.separator
										+ res.getName().replaceFirst("[.][^.]+$", "");
								// A null newFileName keeps each entry's own name. The result is
								// the file written last, or null when the zip could not be read, an
								// entry could not be written, or it held no entries.
								destFile = unZip(res.getPath(), unzipPath, null);
								// The downloaded archive is deleted once unZip returns, whether
								// extraction produced a file or not. This happens before the
								// result is reported.
								res.delete();
								if (destFile != null) {
									callback.onSuccess(update, destFile);
								} else {
									// A null result from unZip reaches the caller as onFailure
									// with a null second argument.
									callback.onFailure(update, null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// destFile is non-null here only if callback.onSuccess threw after
								// a successful extraction. In that case the last extracted file is
								// deleted, and onFailure is called after onSuccess.
								if (destFile != null) {
									destFile.delete();
								}
								callback.onFailure(update, null);
							}
						}
					});
		}
		// Reached only when the network check fails, because the download branch returns directly.
		return null;
	}

	/**
	 * Submits a transfer correction for a city together with shareStationId. Success requires the
	 * server's error_code to be exactly "0".
	 */
	public Task correctTransfer(String cityId, TransferData transfer, String shareStationId,
			final SimpleApiCallback<ApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().correctTransfer(context, cityId, transfer, shareStationId,
					new SimpleApiCallback<String>(callback) {

						@Override
						public void onSuccess(String res) {
							try {
								ApiResult apiResult = (ApiResult) MetroApi.parse2Obj(res, ApiResult.class);
								// TextUtils.equals treats a missing code as failure, so a reply
								// without error_code goes to onApiFailure(null, error_message).
								if (TextUtils.equals("0", apiResult.getError_code())) {
									callback.onSuccess(apiResult);
								} else {
									// A non-zero code is forwarded with the server's own message.
									// For example, a reply with error_code "1" becomes
									// onApiFailure("1", error_message).
									onApiFailure(apiResult.getError_code(), apiResult.getError_message());
								}
							} catch (JSONException e) {
								e.printStackTrace();
								onApiFailure("", "数据解析错误");
							}
						}
					});
			callback.setTask(task);
			return task;
		}
		return null;
	}

	/**
	 * Follows the same request, parse and error_code flow as correctTransfer, for a station
	 * correction. The four strings are passed to MetroApi in the order they are received.
	 */
	public Task correctStation(String cityId, String result, String text, String goodPlanationflag,
			final SimpleApiCallback<ApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().correctStation(context, cityId, result, text, goodPlanationflag,
					new SimpleApiCallback<String>(callback) {

						@Override
						public void onSuccess(String res) {
							try {
								ApiResult apiResult = (ApiResult) MetroApi.parse2Obj(res, ApiResult.class);
								if (TextUtils.equals("0", apiResult.getError_code())) {
									callback.onSuccess(apiResult);
								} else {
									onApiFailure(apiResult.getError_code(), apiResult.getError_message());
								}
							} catch (JSONException e) {
								e.printStackTrace();
								onApiFailure("", "数据解析错误");
							}
						}
					});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	/**
	 * Follows the same flow as correctTransfer, for a correction of the facility identified by id
	 * within the city.
	 */
	public Task correctFacility(String cityId, String id, String result, String text, final SimpleApiCallback<ApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().correctFacility(context, cityId, id, result, text, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {
						ApiResult apiResult = (ApiResult) MetroApi.parse2Obj(res, ApiResult.class);
						if (TextUtils.equals("0", apiResult.getError_code())) {
							callback.onSuccess(apiResult);
						} else {
							onApiFailure(apiResult.getError_code(), apiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	/**
	 * Looks up the facilities of one station by its name. On code "0" the whole
	 * StationFacilityApiResult is passed on, including its error fields.
	 */
	public Task getStationFacility(String cityId, String stationName, final SimpleApiCallback<StationFacilityApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().getStationFacility(context, cityId, stationName, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {
						StationFacilityApiResult apiResult = (StationFacilityApiResult) MetroApi.parse2Obj(res, StationFacilityApiResult.class);
						if (TextUtils.equals("0", apiResult.getError_code())) {
							callback.onSuccess(apiResult);
						} else {
							onApiFailure(apiResult.getError_code(), apiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task getFacilityStation(String cityId, String stationName, String fTypename, final SimpleApiCallback<FacilityStationApiResult> callback) {
		if (checkNetworkAvailable()) {
			// MetroApi.getFacilityStation takes fTypename before stationName, the reverse of this
			// method's own parameter order, so edits must keep the swap.
			Task task = MetroApi.getInstance().getFacilityStation(context, cityId, fTypename, stationName, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {
						FacilityStationApiResult apiResult = (FacilityStationApiResult) MetroApi.parse2Obj(res, FacilityStationApiResult.class);
						if (TextUtils.equals("0", apiResult.getError_code())) {
							callback.onSuccess(apiResult);
						} else {
							onApiFailure(apiResult.getError_code(), apiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	/**
	 * from and size are passed to MetroApi unchanged. Their paging meaning is defined by that API,
	 * not checked here.
	 */
	public Task getMessageList(String operation, String key, int from, int size, final SimpleApiCallback<MessageListApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().getMessageList(context, operation, key, from, size, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {

						MessageListApiResult messageApiResult = (MessageListApiResult) MetroApi.parse2Obj(res, MessageListApiResult.class);
						if (TextUtils.equals("0", messageApiResult.getError_code())) {
							callback.onSuccess(messageApiResult);
						} else {
							onApiFailure(messageApiResult.getError_code(), messageApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task getMessageListNew(String operation, String key, int from, int size, final SimpleApiCallback<MessageListApiResult> callback) {
		if (checkNetworkAvailable()) {
			// Same parse and error_code flow as getMessageList, but the request goes through
			// MetroApi.getMessageListNew.
			Task task = MetroApi.getInstance().getMessageListNew(context, operation, key, from, size, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {

						MessageListApiResult messageApiResult = (MessageListApiResult) MetroApi.parse2Obj(res, MessageListApiResult.class);
						if (TextUtils.equals("0", messageApiResult.getError_code())) {
							callback.onSuccess(messageApiResult);
						} else {
							onApiFailure(messageApiResult.getError_code(), messageApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task messageStatistics(String operation, String key, final SimpleApiCallback<MessageListApiResult> callback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().messageStatistics(context, operation, key, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
				
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task getStationRemarkList(String stationName, String operation, String lineIds, final SimpleApiCallback<StationRemarkListApiResult> callback) {
		if (checkNetworkAvailable()) {
			// Sends the station name, an operation string and the line ids, and expects a
			// StationRemarkListApiResult with the usual error_code convention.
			Task task = MetroApi.getInstance().getStationRemarkList(context, stationName, operation, lineIds, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {

						StationRemarkListApiResult stationApiResult = (StationRemarkListApiResult) MetroApi.parse2Obj(res, StationRemarkListApiResult.class);
						if (TextUtils.equals("0", stationApiResult.getError_code())) {
							callback.onSuccess(stationApiResult);
						} else {
							onApiFailure(stationApiResult.getError_code(), stationApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task getLineRemarkList(String lineIds, String operation, final SimpleApiCallback<LinesRemarkListApiResult> callback) {
		if (checkNetworkAvailable()) {
			// Same flow as getStationRemarkList, for remarks on the given line ids.
			Task task = MetroApi.getInstance().getLineRemarkList(context, lineIds, operation, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {

						LinesRemarkListApiResult lineApiResult = (LinesRemarkListApiResult) MetroApi.parse2Obj(res, LinesRemarkListApiResult.class);
						if (TextUtils.equals("0", lineApiResult.getError_code())) {
							callback.onSuccess(lineApiResult);
						} else {
							onApiFailure(lineApiResult.getError_code(), lineApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	/**
	 * 获得城市规划图
	 */
	public Task getPlanningMap(final SimpleApiCallback<PlanningMapApiResult> callback) {
		if (checkNetworkAvailable()) {
			// Takes no city argument, so the request is built from the context alone.
			Task task = MetroApi.getInstance().getPlanningMap(context, new SimpleApiCallback<String>(callback) {

				@Override
				public void onSuccess(String res) {
					try {

						PlanningMapApiResult mapApiResult = (PlanningMapApiResult) MetroApi.parse2Obj(res, PlanningMapApiResult.class);
						if (TextUtils.equals("0", mapApiResult.getError_code())) {
							callback.onSuccess(mapApiResult);
						} else {
							onApiFailure(mapApiResult.getError_code(), mapApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			callback.setTask(task);
			return task;
		}
		return null;
	}
	
	public Task correctTicket(String cityId, float price, String type, String usefull, String source, final SimpleApiCallback<ApiResult> apiCallback) {
		if (checkNetworkAvailable()) {
			// The caller gets the Task from apiCallback through setTask. The method's own return
			// value is null.
			Task task = MetroApi.getInstance().correctTicket(context, cityId, price, type, usefull, source, new SimpleApiCallback<String>(apiCallback) {

				@Override
				public void onSuccess(String res) {
					try {
						ApiResult apiResult = (ApiResult) MetroApi.parse2Obj(res, ApiResult.class);
						if (TextUtils.equals("0", apiResult.getError_code())) {
							apiCallback.onSuccess(apiResult);
						} else {
							onApiFailure(apiResult.getError_code(), apiResult.getError_message());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});
			apiCallback.setTask(task);
		}
		return null;
	}

	/**
	 * 解压文件
	 * 
	 * @param zipFileString
	 *            zip文件的名称
	 * @param unzipFileString
	 *            要解压缩路径
	 */
	private static File unZip(String zipFileString, String unzipFileString, String newFileName) {
		// Every entry is extracted under unzipFileString, and the file written last is returned.
		// With a non-empty newFileName every entry is written to that single name, so only the
		// last one survives. Returns null when the zip cannot be read, an entry cannot be
		// written, or the zip has no entries.
		File destFile = null;
		ZipInputStream zipInputStream = null;
		try {
			// The archive is read through an 8192-byte buffer, the same size as the copy buffer
			// used for each entry.
			zipInputStream = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipFileString), 8192));
			ZipEntry zipEntry = null;
			BufferedOutputStream bufferedOutputStream = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				// An entry rejected by isInsideDir is logged and skipped, and extraction goes on
				// with the next entry. A failure while writing an entry fails the whole extraction.
				boolean writing = false;
				try {
					byte[] data = new byte[8192];
					String destFileName = zipEntry.getName();
					destFileName = TextUtils.isEmpty(newFileName) ? destFileName : newFileName;
					File entryFile = new File(unzipFileString, destFileName);
					// The target path is checked before anything is written. An entry name such as
					// ../x, which resolves outside unzipFileString, is rejected by isInsideDir and
					// skipped.
					if (!isInsideDir(new File(unzipFileString), entryFile)) {
						throw new IOException("Zip entry is outside of the target dir: " + destFileName);
					}
					// Directory entries only create directories when entries keep their own names.
					// With newFileName set, they fall through and are written as a file under that
					// name.
					if (zipEntry.isDirectory() && TextUtils.isEmpty(newFileName)) {
						entryFile.mkdirs();
						continue;
					}
					// destFile is set before writing starts, so after a failed write it points at
					// the partial file until the outer catch clears it.
					destFile = entryFile;
					writing = true;
					if (!destFile.getParentFile().exists()) {
						destFile.getParentFile().mkdirs();
					}
					bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destFile), 8192);
					int count = 0;
					// read returns -1 at the end of the current entry, because ZipInputStream
					// reads one entry at a time after getNextEntry.
					while ((count = zipInputStream.read(data, 0, 8192)) != -1) {
						bufferedOutputStream.write(data, 0, count);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (writing) {
						throw e;
					}
				} finally {
					// The stream is closed for each written entry, both before the next entry and
					// before an exception propagates. Resetting it to null keeps a later directory
					// or skipped entry from closing it again.
					if (bufferedOutputStream != null) {
						bufferedOutputStream.flush();
						bufferedOutputStream.close();
						bufferedOutputStream = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			destFile = null;
		} finally {
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return destFile;
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. A separator
	 * is appended before the prefix test, so /data/city_10 is not treated as inside /data/city_1.
	 * The directory itself also counts as inside.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}

	/**
	 * 反馈配置
	 */
	public Task feedbackConfig(String cityId, final SimpleApiCallback<FeedbackConfig> feedbackConfigCallback) {
		if (checkNetworkAvailable()) {
			// Only the info part of the reply reaches the caller, as a FeedbackConfig. The Task
			// goes to the callback through setTask, and the method returns null.
			Task task = MetroApi.getInstance().feedbackConfig(context, cityId, new SimpleApiCallback<String>(feedbackConfigCallback) {
				@Override
				public void onSuccess(String res) {
					try {
						FeedbackConfigApiResult feedbackConfigApiResult = (FeedbackConfigApiResult) MetroApi.parse2Obj(res, FeedbackConfigApiResult.class);
						if (TextUtils.equals("0", feedbackConfigApiResult.getError_code())) {
							feedbackConfigCallback.onSuccess(feedbackConfigApiResult.getInfo());
						} else {
							onApiFailure(feedbackConfigApiResult.getError_code(), feedbackConfigApiResult.getError_message());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}

				}
			});
			feedbackConfigCallback.setTask(task);
		}
		return null;
	}

	/**
	 * 添加反馈事件
	 */
	public Task addFeedbackEvent(String cityId, final SimpleApiCallback<ApiResult> apiCallback) {
		if (checkNetworkAvailable()) {
			Task task = MetroApi.getInstance().addFeedbackEvent(context, cityId, new SimpleApiCallback<String>(apiCallback) {
				public void onSuccess(String res) {
				}
			});
			apiCallback.setTask(task);
		}
		return null;
	}

	/**
	 * 提交反馈
	 */
	public Task submitFeedback(String placeId, String option, String checks, String version,
			final SimpleApiCallback<ApiResult> apiCallback) {
		if (checkNetworkAvailable()) {
			// Sends a plain key map in which checks goes under "area" and placeId under
			// "place_id". A null argument is stored as a null value, which HashMap allows.
			HashMap<String, String> feedbackDataMap = new HashMap<String, String>();
			feedbackDataMap.put("place_id", placeId);
			feedbackDataMap.put("version", version);
			feedbackDataMap.put("option", option);
			feedbackDataMap.put("area", checks);
			Task task = MetroApi.getInstance().addFeedback(context, feedbackDataMap, new SimpleApiCallback<String>(apiCallback) {
				public void onSuccess(String res) {
					try {
						ApiResult apiResult = (ApiResult) MetroApi.parse2Obj(res, ApiResult.class);
						if (TextUtils.equals("0", apiResult.getError_code())) {
							apiCallback.onSuccess(apiResult);
						} else {
							onApiFailure(apiResult.getError_code(), apiResult.getError_message());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						onApiFailure("", "数据解析错误");
					}
				}
			});

			// As with correctTicket, the Task reaches the caller only through setTask, and the
			// method returns null.
			apiCallback.setTask(task);
		}
		return null;
	}
}
