package defaultpackage;

/**
 * The user's answer in the agreement and privacy dialog.
 */
public class AgreementEvent {
    private final boolean agree;

    public AgreementEvent(boolean agree) {
        this.agree = agree;
    }

    public boolean isAgree() {
        return agree;
    }
}
