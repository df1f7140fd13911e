/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/cyderia/android/audioplayer/OnPlayErrorListener.aidl
 */
package com.cyderia.android.audioplayer;
/**
 * A Binder callback that passes an id and two ints and gets a boolean back. Of the three listener
 * interfaces here, it is the only one whose reply carries a value. A client hands a Stub of it to
 * setOnPlayErrorListener.
 */
public interface OnPlayErrorListener extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.cyderia.android.audioplayer.OnPlayErrorListener
{
private static final java.lang.String DESCRIPTOR = "com.cyderia.android.audioplayer.OnPlayErrorListener";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.cyderia.android.audioplayer.OnPlayErrorListener interface,
 * generating a proxy if needed.
 */
public static com.cyderia.android.audioplayer.OnPlayErrorListener asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
// A same-process Stub is returned as is, so onError then runs directly without parceling.
if (((iin!=null)&&(iin instanceof com.cyderia.android.audioplayer.OnPlayErrorListener))) {
return ((com.cyderia.android.audioplayer.OnPlayErrorListener)iin);
}
return new com.cyderia.android.audioplayer.OnPlayErrorListener.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onError:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
int _arg1;
// The two ints follow the id, matching the order id, what, extra in which the Proxy writes them.
_arg1 = data.readInt();
int _arg2;
_arg2 = data.readInt();
boolean _result = this.onError(_arg0, _arg1, _arg2);
reply.writeNoException();
// The boolean goes back as 1 or 0 after the no-exception header, which the Proxy reads first.
reply.writeInt(((_result)?(1):(0)));
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.cyderia.android.audioplayer.OnPlayErrorListener
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public boolean onError(java.lang.String id, int what, int extra) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
_data.writeInt(what);
_data.writeInt(extra);
// Synchronous with flags 0: the caller blocks until onError returns on the other side, since it
// needs the result.
mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
_reply.readException();
// Any nonzero int reads as true.
_result = (0!=_reply.readInt());
}
finally {
// Both Parcels are recycled even if the call throws, in which case no result is returned.
_reply.recycle();
_data.recycle();
}
return _result;
}
}
static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public boolean onError(java.lang.String id, int what, int extra) throws android.os.RemoteException;
}
