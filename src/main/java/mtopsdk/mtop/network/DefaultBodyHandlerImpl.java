/*
 * Serves a fixed request body to the caller in chunks. Each read copies bytes from the current
 * offset into the caller's buffer and advances the offset. Reaching the end, or getting empty
 * input, sets the completed flag. Checking that flag clears it and rewinds the offset, so the same
 * body can be read again.
 */
package mtopsdk.mtop.network;

import anetwork.channel.IBodyHandler;

public class DefaultBodyHandlerImpl implements IBodyHandler {
    private int offset = 0;
    /**
     * body字节数据,reader类不需要关闭它
     */
    private byte[] body;

    private boolean completed = false;

    public DefaultBodyHandlerImpl(byte[] body) {
        this.body = body;
    }

    @Override
    public int read(byte[] buf) {
        int len = 0;
        if (buf == null || body == null || buf.length == 0) {
            // 空数据，完成，退出
            completed = true;
            len = 0;
        } else if (offset >= body.length) {
            // 看看是否已经全部读取完毕,是的话则返回0,并且设置completed为true
            completed = true;
            len = 0;
        } else {
            int buf_len = buf.length;
            int body_len = body.length;
            // Copies the smaller of the bytes left and the buffer size: with a 10-byte body,
            // offset 8 and a 4-byte buffer, len is 2 and the body is finished.
            len = body_len - offset >= buf_len ? buf_len : body_len - offset;
            System.arraycopy(body, offset, buf, 0, len);
            offset += len;
            if (offset >= body_len) {
                completed = true;
            }
        }
        return len;
    }

    @Override
    public boolean isCompleted() {
        // Returns true only on the first check after the end is reached, and that check also
        // rewinds, so a later read starts from byte 0.
        boolean res = false;
        if (completed) {
            // req body只需要read一遍,便可置completed=false,offset=0
            this.completed = false;
            offset = 0;
            res = true;
        }
        return res;
    }
}
