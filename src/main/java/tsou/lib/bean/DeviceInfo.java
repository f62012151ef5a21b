/*
 * Holder of screen, SDK, CPU and device values in public fields, with no behaviour.
 */
package tsou.lib.bean;

/**
 * 设备信息(Utils.getDeviceInfo)
 */
public class DeviceInfo {
	public int screenWidth, screenHeight, screenType, sdkVersion, machineType;
	public String cpuVersion, manufacturer, model;
}
