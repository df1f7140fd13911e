/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/cyderia/android/audioplayer/AudioPlayerServiceInterface.aidl
 */
package com.cyderia.android.audioplayer;
/**
 * A Binder interface for controlling audio playback across processes. Each of its sixteen methods
 * takes an id string as its last argument, so one binder can serve calls for different ids. Stub
 * is the receiving side a service extends and returns from its binder, and Proxy is the calling
 * side that asInterface hands to clients whose binder lives in another process.
 */
public interface AudioPlayerServiceInterface extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.cyderia.android.audioplayer.AudioPlayerServiceInterface
{
/**
 * The interface token. Each Proxy call writes it first, each Stub case checks it with
 * enforceInterface, and queryLocalInterface looks it up to find an object in the same process, so
 * both ends must use the same string.
 */
private static final java.lang.String DESCRIPTOR = "com.cyderia.android.audioplayer.AudioPlayerServiceInterface";
/** Construct the stub at attach it to the interface. */
public Stub()
{
// Registers this object under DESCRIPTOR, so asInterface given this Binder in the same process
// returns the object itself and calls skip parceling.
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.cyderia.android.audioplayer.AudioPlayerServiceInterface interface,
 * generating a proxy if needed.
 */
public static com.cyderia.android.audioplayer.AudioPlayerServiceInterface asInterface(android.os.IBinder obj)
{
// A null binder gives a null interface instead of a Proxy around nothing.
if ((obj==null)) {
return null;
}
// Within the same process this returns the attached Stub, which is used directly. For a remote
// binder it returns null and a Proxy is built, so callers get the same interface either way.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.cyderia.android.audioplayer.AudioPlayerServiceInterface))) {
return ((com.cyderia.android.audioplayer.AudioPlayerServiceInterface)iin);
}
return new com.cyderia.android.audioplayer.AudioPlayerServiceInterface.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
/**
 * For remote calls this runs on a Binder thread. The code picks the method, and each case checks
 * the token, reads arguments in exactly the order the Proxy wrote them, calls the implementation,
 * and writes a no-exception header before any result. Returning true tells Binder the code was
 * handled.
 */
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
// Answers a descriptor query from the other side; no token check is needed because nothing is read
// from data.
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_stop:
{
// enforceInterface throws SecurityException when the caller's token differs from DESCRIPTOR, so a
// call meant for another interface never reaches stop.
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.stop(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_resume:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.resume(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_setVolume:
{
data.enforceInterface(DESCRIPTOR);
// The two floats are read before the id, mirroring setVolume in Proxy; reading them in any other
// order would hand the wrong values to the implementation.
float _arg0;
_arg0 = data.readFloat();
float _arg1;
_arg1 = data.readFloat();
java.lang.String _arg2;
_arg2 = data.readString();
this.setVolume(_arg0, _arg1, _arg2);
reply.writeNoException();
return true;
}
case TRANSACTION_setLooping:
{
data.enforceInterface(DESCRIPTOR);
boolean _arg0;
// Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value reads back as true.
_arg0 = (0!=data.readInt());
java.lang.String _arg1;
_arg1 = data.readString();
this.setLooping(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_reset:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.reset(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_release:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.release(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_playWithUrl:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
java.lang.String _arg1;
_arg1 = data.readString();
this.playWithUrl(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_play:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
java.lang.String _arg1;
_arg1 = data.readString();
this.play(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_pause:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.pause(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_isPlaying:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
boolean _result = this.isPlaying(_arg0);
// The no-exception header must precede the result, because the Proxy calls readException first and
// only then reads the int; swapping them would misread the reply.
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_getDuration:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
int _result = this.getDuration(_arg0);
reply.writeNoException();
reply.writeInt(_result);
return true;
}
case TRANSACTION_getCurrentPosition:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
int _result = this.getCurrentPosition(_arg0);
reply.writeNoException();
reply.writeInt(_result);
return true;
}
case TRANSACTION_isPausing:
{
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
boolean _result = this.isPausing(_arg0);
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_setOnPlayCompletionListener:
{
data.enforceInterface(DESCRIPTOR);
com.cyderia.android.audioplayer.OnPlayCompletionListener _arg0;
// The listener arrives as a raw binder. asInterface wraps a remote one in a Proxy so the
// implementation can call back across processes, returns the caller's own Stub in the same
// process, and turns a null binder into a null listener.
_arg0 = com.cyderia.android.audioplayer.OnPlayCompletionListener.Stub.asInterface(data.readStrongBinder());
java.lang.String _arg1;
_arg1 = data.readString();
this.setOnPlayCompletionListener(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_setOnPlayErrorListener:
{
data.enforceInterface(DESCRIPTOR);
com.cyderia.android.audioplayer.OnPlayErrorListener _arg0;
_arg0 = com.cyderia.android.audioplayer.OnPlayErrorListener.Stub.asInterface(data.readStrongBinder());
java.lang.String _arg1;
_arg1 = data.readString();
this.setOnPlayErrorListener(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_setOnPlayPreparedListener:
{
data.enforceInterface(DESCRIPTOR);
com.cyderia.android.audioplayer.OnPlayPreparedListener _arg0;
_arg0 = com.cyderia.android.audioplayer.OnPlayPreparedListener.Stub.asInterface(data.readStrongBinder());
java.lang.String _arg1;
_arg1 = data.readString();
this.setOnPlayPreparedListener(_arg0, _arg1);
reply.writeNoException();
return true;
}
}
// Codes not listed above go to Binder's own handling.
return super.onTransact(code, data, reply, flags);
}
/**
 * Used when the binder is remote. Each method takes two Parcels from the pool, writes the token
 * and its arguments, sends them with transact, rethrows any exception the service reported, reads
 * the result if there is one, and recycles both Parcels in finally even when a step throws.
 */
private static class Proxy implements com.cyderia.android.audioplayer.AudioPlayerServiceInterface
{
/**
 * The remote binder every call goes through; asBinder returns it rather than the Proxy itself.
 */
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
/**
 * Answers from the local constant without any transaction.
 */
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void stop(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
// Flags 0 makes the call synchronous: the thread waits until the service's onTransact has
// finished, and a dead service surfaces here as a RemoteException.
mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
// readException rethrows an exception the service side wrote into the reply; it must be called
// before any result is read.
_reply.readException();
}
finally {
// Recycling in finally returns both Parcels to the pool even when transact or readException
// throws.
_reply.recycle();
_data.recycle();
}
}
@Override public void resume(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void setVolume(float leftVolume, float rightVolume, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// Left volume, then right volume, then the id; the setVolume case in onTransact reads them in this
// order.
_data.writeFloat(leftVolume);
_data.writeFloat(rightVolume);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void setLooping(boolean isLooping, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// Written as 1 or 0 because the boolean is carried as an int.
_data.writeInt(((isLooping)?(1):(0)));
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_setLooping, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void reset(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void release(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void playWithUrl(java.lang.String audioUrl, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(audioUrl);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_playWithUrl, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void play(java.lang.String audioUrl, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(audioUrl);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void pause(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public boolean isPlaying(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
// Assigned inside try. If the call throws, both Parcels are still recycled and the exception
// propagates with no value returned.
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public int getDuration(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
int _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
_reply.readException();
_result = _reply.readInt();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public int getCurrentPosition(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
int _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_getCurrentPosition, _data, _reply, 0);
_reply.readException();
_result = _reply.readInt();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public boolean isPausing(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_isPausing, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public void setOnPlayCompletionListener(com.cyderia.android.audioplayer.OnPlayCompletionListener listener, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// A null listener is sent as a null binder, which the receiving side turns back into null.
// Otherwise the listener's own binder is sent, so the service can call it later.
_data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_setOnPlayCompletionListener, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void setOnPlayErrorListener(com.cyderia.android.audioplayer.OnPlayErrorListener listener, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_setOnPlayErrorListener, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void setOnPlayPreparedListener(com.cyderia.android.audioplayer.OnPlayPreparedListener listener, java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
_data.writeString(id);
mRemote.transact(Stub.TRANSACTION_setOnPlayPreparedListener, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Codes count up from FIRST_CALL_TRANSACTION in declaration order, 0 to 15. The code alone selects
 * the method in onTransact, so caller and service must share these values, and inserting or
 * reordering a method shifts every code after it.
 */
static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_resume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
static final int TRANSACTION_setVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
static final int TRANSACTION_setLooping = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
static final int TRANSACTION_playWithUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
static final int TRANSACTION_getDuration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
static final int TRANSACTION_getCurrentPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
static final int TRANSACTION_isPausing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
static final int TRANSACTION_setOnPlayCompletionListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
static final int TRANSACTION_setOnPlayErrorListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
static final int TRANSACTION_setOnPlayPreparedListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
}
/**
 * Every method declares RemoteException because, through a Proxy, the call crosses processes and
 * fails if the binder is gone.
 */
public void stop(java.lang.String id) throws android.os.RemoteException;
public void resume(java.lang.String id) throws android.os.RemoteException;
public void setVolume(float leftVolume, float rightVolume, java.lang.String id) throws android.os.RemoteException;
public void setLooping(boolean isLooping, java.lang.String id) throws android.os.RemoteException;
public void reset(java.lang.String id) throws android.os.RemoteException;
public void release(java.lang.String id) throws android.os.RemoteException;
public void playWithUrl(java.lang.String audioUrl, java.lang.String id) throws android.os.RemoteException;
public void play(java.lang.String audioUrl, java.lang.String id) throws android.os.RemoteException;
public void pause(java.lang.String id) throws android.os.RemoteException;
/**
 * Results such as this boolean come back in the reply after the no-exception header.
 */
public boolean isPlaying(java.lang.String id) throws android.os.RemoteException;
public int getDuration(java.lang.String id) throws android.os.RemoteException;
public int getCurrentPosition(java.lang.String id) throws android.os.RemoteException;
public boolean isPausing(java.lang.String id) throws android.os.RemoteException;
/**
 * Listeners are Binder interfaces themselves, so the service can call them back across processes;
 * passing null sends a null binder.
 */
public void setOnPlayCompletionListener(com.cyderia.android.audioplayer.OnPlayCompletionListener listener, java.lang.String id) throws android.os.RemoteException;
public void setOnPlayErrorListener(com.cyderia.android.audioplayer.OnPlayErrorListener listener, java.lang.String id) throws android.os.RemoteException;
public void setOnPlayPreparedListener(com.cyderia.android.audioplayer.OnPlayPreparedListener listener, java.lang.String id) throws android.os.RemoteException;
}
