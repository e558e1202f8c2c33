package app.network;

// 接口返回成功但缺少数据时抛出
public final class EmptyDataException extends Exception {
}
