// Stand-in for the mtop SDK's callback interfaces.
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopListener {
    }

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
