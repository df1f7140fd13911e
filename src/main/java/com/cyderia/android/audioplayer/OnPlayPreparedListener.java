/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/cyderia/android/audioplayer/OnPlayPreparedListener.aidl
 */
package com.cyderia.android.audioplayer;
/**
 * A Binder callback with one method taking an id string. A client extends Stub and passes it to
 * setOnPlayPreparedListener, so the other side can call onPrepared back across processes.
 */
public interface OnPlayPreparedListener extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.cyderia.android.audioplayer.OnPlayPreparedListener
{
/**
 * The token the Proxy writes first and the Stub's case checks, so both must be the same string.
 */
private static final java.lang.String DESCRIPTOR = "com.cyderia.android.audioplayer.OnPlayPreparedListener";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.cyderia.android.audioplayer.OnPlayPreparedListener interface,
 * generating a proxy if needed.
 */
public static com.cyderia.android.audioplayer.OnPlayPreparedListener asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
// A local interface of another type is also rejected, in which case a Proxy is built around the
// binder.
if (((iin!=null)&&(iin instanceof com.cyderia.android.audioplayer.OnPlayPreparedListener))) {
return ((com.cyderia.android.audioplayer.OnPlayPreparedListener)iin);
}
return new com.cyderia.android.audioplayer.OnPlayPreparedListener.Stub.Proxy(obj);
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
case TRANSACTION_onPrepared:
{
// A mismatched token throws SecurityException here, so onPrepared is never called for the wrong
// interface.
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.onPrepared(_arg0);
reply.writeNoException();
return true;
}
}
// Other codes, including unknown ones, go to Binder's own handling.
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.cyderia.android.audioplayer.OnPlayPreparedListener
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
@Override public void onPrepared(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
// Synchronous call with flags 0: it returns only after onPrepared has run on the receiving side,
// or throws RemoteException if the binder is gone.
mRemote.transact(Stub.TRANSACTION_onPrepared, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
static final int TRANSACTION_onPrepared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void onPrepared(java.lang.String id) throws android.os.RemoteException;
}
