package tsou.lib.base;

import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 带网络访问工具的Activity基类
 */
public class TsouProtocolActivity extends TsouActivity {
	protected Async mCommonAsyncTask = new Async(this);
	protected ServersPort mServersPort = ServersPort.getInstance();
	protected Protocol mProtocol = Protocol.getInstance(this);
	protected ToastShow mToastShow = ToastShow.getInstance(this);
}
