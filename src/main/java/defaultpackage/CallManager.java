package defaultpackage;

import android.telecom.Call;

import com.components.CallService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the calls the in-call service has been given, the last call state it set and the service
 * while it is bound. The current call is the one added last.
 */
public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    private final List<Call> mCalls = new ArrayList<>();
    private int mCallState;
    private CallService mInCallService;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public void addCall(Call call) {
        mCalls.add(call);
    }

    public void removeCall(Call call) {
        mCalls.remove(call);
    }

    public Call getCurrentCall() {
        return mCalls.isEmpty() ? null : mCalls.get(mCalls.size() - 1);
    }

    public void setCallState(int callState) {
        mCallState = callState;
    }

    public void setInCallService(CallService inCallService) {
        mInCallService = inCallService;
    }
}
