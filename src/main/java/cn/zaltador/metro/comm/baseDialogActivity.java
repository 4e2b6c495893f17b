package cn.zaltador.metro.comm;

/**
 * 弹出对话框的模块 activity 的基类（与 baseActivity 相同的标题栏与布局）
 */
public class baseDialogActivity extends baseActivity {
}
