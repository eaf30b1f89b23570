/*
 * Rebuilds objects from Android parcels and allocates typed arrays for them, with one int chosen
 * at construction selecting among thirty kinds, so a single creator class serves many Parcelable
 * types. Most kinds share one loop: read an int header, use its low 16 bits as a field id, store
 * the value for known ids and pass unknown ones to m0_2.E, keep going while the parcel position
 * stays below the bound read first, then pass that bound to m0_2.p and call the constructor. A few
 * kinds rely on constructors that take the parcel, and DataHolder gets index tables filled
 * afterwards. writeGameConfig emits the layout that kind 20 reads.
 */
package app.parcel;

import common.ClientInfo;
import common.ConnectionResult;
import common.Feature;

import service.ResultHolder;
import service.ServerConfig;
import service.GameConfig;
import service.SnapshotMeta;
import service.VersionInfo;
import service.FeatureList;
import service.AccountRequest;
import service.ServiceInfo;

import state.IntHolder;

import player.SubmitRequest;
import player.Version;
import player.Identity;
import player.Timing;

import game.GameInfo;

import status.Reason;

import data.Payload;

import drive.FileContents;

import android.accounts.Account;
import android.app.PendingIntent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.DowngradeableSafeParcel;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;

import util.AppFlags;

/**
 * newArray and createFromParcel switch on the same type value, so one instance gives arrays and
 * elements of one class: type 9 yields Status[] and Status objects, and type 26 yields
 * PlayerEntity[] and PlayerEntity objects.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed for the instance's lifetime and read on every call. Values 0 to 28 pick a named kind;
     * anything else, negatives included, reaches both default branches and produces Identity
     * arrays and Identity objects.
     */
    public final int type;

    /**
     * Accepts any int without checking it; an out-of-range value is not rejected here and is
     * treated as the Identity kind later.
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Allocates a fresh array of length i whose slots are all null; Java throws
     * NegativeArraySizeException when i is negative, whatever the kind.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IdHolder[i];
            case 1:
                return new ParcelImpl[i];
            case 2:
                return new Reason[i];
            case 3:
                return new Payload[i];
            case 4:
                return new SignInConfiguration[i];
            case 5:
                return new ConnectionResult[i];
            case 6:
                return new Feature[i];
            case 7:
                return new ClientInfo[i];
            case 8:
                return new Scope[i];
            case 9:
                return new Status[i];
            case 10:
                return new BitmapTeleporter[i];
            case 11:
                return new DataHolder[i];
            case 12:
                return new FeatureList[i];
            case 13:
                return new SnapshotMeta[i];
            case 14:
                return new AccountRequest[i];
            case 15:
                return new ServiceInfo[i];
            case 16:
                return new VersionInfo[i];
            case 17:
                return new BinderWrapper[i];
            case 18:
                return new ResultHolder[i];
            case 19:
                return new ServerConfig[i];
            case 20:
                return new GameConfig[i];
            case 21:
                return new IntHolder[i];
            case 22:
                return new FileContents[i];
            case 23:
                return new DriveId[i];
            case 24:
                return new Version[i];
            case 25:
                return new GameEntity[i];
            case 26:
                return new PlayerEntity[i];
            case 27:
                return new Timing[i];
            case 28:
                return new SubmitRequest[i];
            // Reached for every type not listed above, matching the default branch of
            // createFromParcel, which also builds Identity.
            default:
                return new Identity[i];
        }
    }

    /**
     * Reads one object of the selected kind from the parcel's current position. In the loop-based
     * branches each local starts at a default, so a field absent from the parcel keeps that
     * default, and a field id that appears twice keeps its last value because every match simply
     * reassigns.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            // The constructor receives the parcel before readValue runs, so the boxed Integer is
            // read from wherever the constructor leaves the position; swapping the two steps would
            // change what each one reads.
            case 0: {
                IdHolder idHolder = new IdHolder(parcel);
                idHolder.value = (Integer) parcel.readValue(IdHolder.class.getClassLoader());
                return idHolder;
            }
            // ParcelImpl's own constructor takes the parcel; this branch reads nothing itself.
            case 1:
                return new ParcelImpl(parcel);
            case 2: {
                // The loop below runs only while dataPosition is below this bound, so an object
                // with no fields reads nothing and yields a Reason with code 0 and null text.
                int end = m0_2.F(parcel);
                String text = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // The char cast keeps the low 16 bits as the field id: a header of 0x00080001
                    // dispatches as id 1. The full int, high bits included, is still passed to the
                    // reader call.
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            // Any id other than 1 or 2 goes to m0_2.E together with its header
                            // instead of being stored, and the loop then continues with the next
                            // header.
                            m0_2.E(parcel, readInt);
                        } else {
                            code = m0_2.A(parcel, readInt);
                        }
                    } else {
                        text = m0_2.k(parcel, readInt);
                    }
                }
                // Called with the same bound after the loop and before the constructor; every
                // loop-based branch in this method ends the same way.
                m0_2.p(parcel, end);
                return new Reason(code, text);
            }
            // Field 1 feeds version, field 2 code and field 3 the bundle read with m0_2.g; the
            // constructor takes them in id order, missing ints stay 0 and a missing bundle stays
            // null.
            case 3: {
                int end = m0_2.F(parcel);
                Bundle bundle = null;
                int code = 0;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                m0_2.E(parcel, readInt);
                            } else {
                                bundle = m0_2.g(parcel, readInt);
                            }
                        } else {
                            code = m0_2.A(parcel, readInt);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Payload(version, code, bundle);
            }
            // Only ids 2 and 5 are stored; ids 1, 3, 4 and all others go to m0_2.E, so if either
            // field is missing the SignInConfiguration is built with a null name or null options.
            case 4: {
                int end = m0_2.F(parcel);
                String name = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 5) {
                            m0_2.E(parcel, readInt);
                        } else {
                            // Nested objects go through m0_2.j with the target type's CREATOR, and
                            // the result is cast to that type; other branches follow the same
                            // pattern.
                            googleSignInOptions = (GoogleSignInOptions) m0_2.j(parcel, readInt, GoogleSignInOptions.CREATOR);
                        }
                    } else {
                        name = m0_2.k(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new SignInConfiguration(name, googleSignInOptions);
            }
            // Ids 1 to 4 hold versionCode, statusCode, the resolution PendingIntent and the
            // message, and the constructor takes them in that id order; a missing resolution or
            // message stays null.
            case 5: {
                int end = m0_2.F(parcel);
                String message = null;
                int statusCode = 0;
                int versionCode = 0;
                PendingIntent resolution = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    message = m0_2.k(parcel, readInt);
                                }
                            } else {
                                resolution = (PendingIntent) m0_2.j(parcel, readInt, PendingIntent.CREATOR);
                            }
                        } else {
                            statusCode = m0_2.A(parcel, readInt);
                        }
                    } else {
                        versionCode = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new ConnectionResult(versionCode, statusCode, resolution, message);
            }
            // version starts at -1, not 0, so a Feature read without field 3 carries -1. The
            // constructor takes number (id 2), then version (id 3), then name (id 1), which is not
            // id order.
            case 6: {
                int end = m0_2.F(parcel);
                long version = -1;
                int number = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                m0_2.E(parcel, readInt);
                            } else {
                                version = m0_2.B(parcel, readInt);
                            }
                        } else {
                            number = m0_2.A(parcel, readInt);
                        }
                    } else {
                        name = m0_2.k(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Feature(number, version, name);
            }
            // Ids run flag, name, version, code (1 to 4), while the constructor takes version,
            // code, name, flag; version and code are both ints, so swapping those two arguments
            // would compile and silently mix them up.
            case 7: {
                int end = m0_2.F(parcel);
                int code = 0;
                String name = null;
                int version = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    code = m0_2.A(parcel, readInt);
                                }
                            } else {
                                version = m0_2.A(parcel, readInt);
                            }
                        } else {
                            name = m0_2.k(parcel, readInt);
                        }
                    } else {
                        flag = m0_2.y(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new ClientInfo(version, code, name, flag);
            }
            // Id 1 is an int version and id 2 the scope string; a Scope read from an object with
            // no fields has version 0 and a null string.
            case 8: {
                int end = m0_2.F(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            m0_2.E(parcel, readInt);
                        } else {
                            scopeUri = m0_2.k(parcel, readInt);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Scope(version, scopeUri);
            }
            // Status fields arrive as status code (1), message (2), PendingIntent (3) and a nested
            // ConnectionResult (4) read through ConnectionResult.CREATOR, and the constructor
            // takes them in that id order.
            case 9: {
                int end = m0_2.F(parcel);
                ConnectionResult connectionResult = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                String message = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    connectionResult = (ConnectionResult) m0_2.j(parcel, readInt, ConnectionResult.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) m0_2.j(parcel, readInt, PendingIntent.CREATOR);
                            }
                        } else {
                            message = m0_2.k(parcel, readInt);
                        }
                    } else {
                        statusCode = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Status(statusCode, message, pendingIntent, connectionResult);
            }
            // Id 1 is the version, id 2 a ParcelFileDescriptor read with its CREATOR and id 3 an
            // int kind; the constructor takes them in id order and a missing descriptor stays
            // null.
            case 10: {
                int end = m0_2.F(parcel);
                int version = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                int kind = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                m0_2.E(parcel, readInt);
                            } else {
                                kind = m0_2.A(parcel, readInt);
                            }
                        } else {
                            parcelFileDescriptor = (ParcelFileDescriptor) m0_2.j(parcel, readInt, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new BitmapTeleporter(version, parcelFileDescriptor, kind);
            }
            // Ids 1 to 4 carry the column names, the CursorWindow array, the status code and the
            // metadata bundle, while the version sits at id 1000; if that field is absent the
            // version stays 0.
            case 11: {
                int end = m0_2.F(parcel);
                int version = 0;
                String[] columns = null;
                CursorWindow[] windows = null;
                Bundle metadata = null;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 1000) {
                                        m0_2.E(parcel, readInt);
                                    } else {
                                        version = m0_2.A(parcel, readInt);
                                    }
                                } else {
                                    metadata = m0_2.g(parcel, readInt);
                                }
                            } else {
                                statusCode = m0_2.A(parcel, readInt);
                            }
                        } else {
                            windows = (CursorWindow[]) m0_2.n(parcel, readInt, CursorWindow.CREATOR);
                        }
                    } else {
                        columns = m0_2.l(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                // The holder is constructed first, and the lookup tables below are filled
                // afterwards from the holder's own t and v arrays rather than from the locals read
                // above.
                DataHolder dataHolder = new DataHolder(version, columns, windows, statusCode, metadata);
                CursorWindow[] holderWindows = dataHolder.v;
                // Map each column name to its index
                dataHolder.u = new Bundle();
                // Column indices start at 0; a repeated name keeps its last index because putInt
                // overwrites, so columns a, b, a map a to 2 and b to 1. An empty column array
                // leaves the bundle empty.
                int column = 0;
                while (true) {
                    String[] holderColumns = dataHolder.t;
                    if (column >= holderColumns.length) {
                        break;
                    }
                    dataHolder.u.putInt(holderColumns[column], column);
                    column++;
                }
                // Record the starting row of every window and the total row count
                dataHolder.y = new int[holderWindows.length];
                // rowCount is the running total, starting at 0, and each window's offset is stored
                // before that window adds to it.
                int rowCount = 0;
                for (int index = 0; index < holderWindows.length; index++) {
                    dataHolder.y[index] = rowCount;
                    // rowCount cancels out, so this sets rowCount to the window's start position
                    // plus its row count. Windows starting at 0 with 10 rows and at 10 with 5 rows
                    // give offsets 0 and 10 and a total of 15; if the second window started at 8,
                    // the total would be 13.
                    rowCount += holderWindows[index].getNumRows() - (rowCount - holderWindows[index].getStartPosition());
                }
                // With no windows the offsets array is empty and the total stays 0; otherwise the
                // total is the last window's start position plus its row count.
                dataHolder.z = rowCount;
                return dataHolder;
            }
            // Id 1 is the version and id 2 a list read through m0_2.o with SnapshotMeta.CREATOR; a
            // missing list leaves null, not an empty list.
            case 12: {
                int end = m0_2.F(parcel);
                ArrayList list = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            m0_2.E(parcel, readInt);
                        } else {
                            list = m0_2.o(parcel, readInt, SnapshotMeta.CREATOR);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new FeatureList(version, list);
            }
            // A switch replaces the nested ifs here. source (id 9) defaults to -1 while the other
            // ints and the longs default to 0; ids 4 and 5 are longs read with m0_2.B, and the
            // constructor takes ids 1 to 9 in ascending order.
            case 13: {
                int end = m0_2.F(parcel);
                int source = -1;
                int kind = 0;
                int status = 0;
                int serviceId = 0;
                int latency = 0;
                String moduleId = null;
                String entryPoint = null;
                long startTime = 0;
                long endTime = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            kind = m0_2.A(parcel, readInt);
                            break;
                        case 2:
                            status = m0_2.A(parcel, readInt);
                            break;
                        case 3:
                            serviceId = m0_2.A(parcel, readInt);
                            break;
                        case 4:
                            startTime = m0_2.B(parcel, readInt);
                            break;
                        case 5:
                            endTime = m0_2.B(parcel, readInt);
                            break;
                        case 6:
                            moduleId = m0_2.k(parcel, readInt);
                            break;
                        case 7:
                            entryPoint = m0_2.k(parcel, readInt);
                            break;
                        case 8:
                            latency = m0_2.A(parcel, readInt);
                            break;
                        case 9:
                            source = m0_2.A(parcel, readInt);
                            break;
                        default:
                            m0_2.E(parcel, readInt);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                return new SnapshotMeta(kind, status, serviceId, startTime, endTime, moduleId, entryPoint, latency, source);
            }
            // Ids 1 to 4 are the version, an Account read with Account.CREATOR, sessionId and a
            // GoogleSignInAccount; the constructor takes them in id order, and absent objects stay
            // null.
            case 14: {
                int end = m0_2.F(parcel);
                int version = 0;
                int sessionId = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    googleSignInAccount = (GoogleSignInAccount) m0_2.j(parcel, readInt, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                sessionId = m0_2.A(parcel, readInt);
                            }
                        } else {
                            account = (Account) m0_2.j(parcel, readInt, Account.CREATOR);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new AccountRequest(version, account, sessionId, googleSignInAccount);
            }
            // Id 2 is an IBinder read with m0_2.z, id 3 a nested ConnectionResult and ids 4 and 5
            // booleans; the constructor takes ids 1 to 5 in ascending order.
            case 15: {
                int end = m0_2.F(parcel);
                int version = 0;
                IBinder iBinder = null;
                ConnectionResult connectionResult = null;
                boolean saveDefault = false;
                boolean crossClient = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        m0_2.E(parcel, readInt);
                                    } else {
                                        crossClient = m0_2.y(parcel, readInt);
                                    }
                                } else {
                                    saveDefault = m0_2.y(parcel, readInt);
                                }
                            } else {
                                connectionResult = (ConnectionResult) m0_2.j(parcel, readInt, ConnectionResult.CREATOR);
                            }
                        } else {
                            iBinder = m0_2.z(parcel, readInt);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new ServiceInfo(version, iBinder, connectionResult, saveDefault, crossClient);
            }
            // Ids 2 and 3 are booleans and ids 4 and 5 ints, but the constructor takes version,
            // the two ints, then the two booleans, so its argument order by id is 1, 4, 5, 2, 3.
            case 16: {
                int end = m0_2.F(parcel);
                int version = 0;
                int batchPeriod = 0;
                int maxCount = 0;
                boolean readEnabled = false;
                boolean writeEnabled = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        m0_2.E(parcel, readInt);
                                    } else {
                                        maxCount = m0_2.A(parcel, readInt);
                                    }
                                } else {
                                    batchPeriod = m0_2.A(parcel, readInt);
                                }
                            } else {
                                writeEnabled = m0_2.y(parcel, readInt);
                            }
                        } else {
                            readEnabled = m0_2.y(parcel, readInt);
                        }
                    } else {
                        version = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new VersionInfo(version, batchPeriod, maxCount, readEnabled, writeEnabled);
            }
            // BinderWrapper's own constructor takes the parcel; no field loop runs here.
            case 17:
                return new BinderWrapper(parcel);
            // Ids map 1 to the extras bundle, 2 to a Feature array read with Feature.CREATOR, 3 to
            // an int and 4 to a nested ServerConfig.
            case 18: {
                int end = m0_2.F(parcel);
                Bundle extras = null;
                ServerConfig serverConfig = null;
                int value = 0;
                Feature[] features = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    serverConfig = (ServerConfig) m0_2.j(parcel, readInt, ServerConfig.CREATOR);
                                }
                            } else {
                                value = m0_2.A(parcel, readInt);
                            }
                        } else {
                            features = (Feature[]) m0_2.n(parcel, readInt, Feature.CREATOR);
                        }
                    } else {
                        extras = m0_2.g(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                // ResultHolder is built with no arguments and its four fields are assigned only
                // after the whole object has been read, so a missing field leaves null or 0 in the
                // holder.
                ResultHolder resultHolder = new ResultHolder();
                resultHolder.extras = extras;
                resultHolder.features = features;
                resultHolder.value = value;
                resultHolder.config = serverConfig;
                return resultHolder;
            }
            // Ids 1 to 6 cover a nested VersionInfo, two booleans, an int array, maxCount and a
            // second int array; the constructor takes them in ascending id order.
            case 19: {
                int end = m0_2.F(parcel);
                int maxCount = 0;
                VersionInfo versionInfo = null;
                int[] methodIds = null;
                int[] excludedIds = null;
                boolean readEnabled = false;
                boolean writeEnabled = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            versionInfo = (VersionInfo) m0_2.j(parcel, readInt, VersionInfo.CREATOR);
                            break;
                        case 2:
                            readEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 3:
                            writeEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 4: {
                            // The value returned by m0_2.D for this header is used as the field's
                            // byte size, and the position is saved before any array is read so the
                            // end of the field can be computed from the two.
                            int size = m0_2.D(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            // A zero size leaves methodIds null instead of an empty array, and the
                            // position is not moved in that case.
                            if (size == 0) {
                                methodIds = null;
                                break;
                            }
                            methodIds = parcel.createIntArray();
                            // Repositions to the saved position plus size, whatever createIntArray
                            // consumed, so the next header is read from there: a 12-byte field
                            // starting at position 100 resumes at 112.
                            parcel.setDataPosition(dataPosition + size);
                            break;
                        }
                        case 5:
                            maxCount = m0_2.A(parcel, readInt);
                            break;
                        // Same handling as id 4 for the second int array: zero size gives null,
                        // otherwise the array is read and the position set to just past the field.
                        case 6: {
                            int size = m0_2.D(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                excludedIds = null;
                                break;
                            }
                            excludedIds = parcel.createIntArray();
                            parcel.setDataPosition(dataPosition + size);
                            break;
                        }
                        default:
                            m0_2.E(parcel, readInt);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                return new ServerConfig(versionInfo, readEnabled, writeEnabled, methodIds, maxCount, excludedIds);
            }
            // Unlike other kinds, several locals start non-null: extras is a new empty Bundle,
            // both feature arrays start as GameConfig.EMPTY_FEATURES and scopes as
            // GameConfig.EMPTY_SCOPES, so absent fields yield those values instead of null.
            case 20: {
                int end = m0_2.F(parcel);
                Bundle extras = new Bundle();
                IBinder binder = null;
                Account account = null;
                int connectionType = 0;
                int clientVersion = 0;
                int serviceId = 0;
                int version = 0;
                String packageName = null;
                String attributionTag = null;
                Feature[] defaultFeatures = GameConfig.EMPTY_FEATURES;
                // apiFeatures begins as the same EMPTY_FEATURES array as defaultFeatures; reading
                // id 10 replaces only defaultFeatures and id 11 only apiFeatures.
                Feature[] apiFeatures = defaultFeatures;
                Scope[] scopes = GameConfig.EMPTY_SCOPES;
                boolean attributed = false;
                boolean telemetryRequested = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            version = m0_2.A(parcel, readInt);
                            break;
                        case 2:
                            serviceId = m0_2.A(parcel, readInt);
                            break;
                        case 3:
                            clientVersion = m0_2.A(parcel, readInt);
                            break;
                        case 4:
                            packageName = m0_2.k(parcel, readInt);
                            break;
                        case 5:
                            binder = m0_2.z(parcel, readInt);
                            break;
                        case 6:
                            scopes = (Scope[]) m0_2.n(parcel, readInt, Scope.CREATOR);
                            break;
                        case 7:
                            extras = m0_2.g(parcel, readInt);
                            break;
                        case 8:
                            account = (Account) m0_2.j(parcel, readInt, Account.CREATOR);
                            break;
                        // Id 9 is grouped with default, so its value goes to m0_2.E and is never
                        // stored; writeGameConfig writes no id 9 either.
                        case 9:
                        default:
                            m0_2.E(parcel, readInt);
                            break;
                        case 10:
                            defaultFeatures = (Feature[]) m0_2.n(parcel, readInt, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) m0_2.n(parcel, readInt, Feature.CREATOR);
                            break;
                        case 12:
                            telemetryRequested = m0_2.y(parcel, readInt);
                            break;
                        case 13:
                            connectionType = m0_2.A(parcel, readInt);
                            break;
                        case 14:
                            attributed = m0_2.y(parcel, readInt);
                            break;
                        case 15:
                            attributionTag = m0_2.k(parcel, readInt);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // The constructor takes version, serviceId, clientVersion, packageName, binder,
                // scopes, extras and account (ids 1 to 8), then ids 10 to 15 in ascending order.
                return new GameConfig(version, serviceId, clientVersion, packageName, binder, scopes, extras, account, defaultFeatures, apiFeatures, telemetryRequested, connectionType, attributed, attributionTag);
            }
            // Like kind 0, the constructor sees the parcel first and one raw int is read after it,
            // with no field loop, header or bound.
            case 21: {
                IntHolder intHolder = new IntHolder(parcel);
                intHolder.value = parcel.readInt();
                return intHolder;
            }
            // Ids 2, 3, 4, 5, 7 and 8 are stored; ids 1 and 6 and any others go to m0_2.E. The
            // constructor takes the descriptor, requestId, mode, driveId, the boolean and the
            // signature, which is ids 2, 3, 4, 5, 7 and 8 in order.
            case 22: {
                int end = m0_2.F(parcel);
                ParcelFileDescriptor parcelFileDescriptor = null;
                DriveId driveId = null;
                String signature = null;
                int requestId = 0;
                int mode = 0;
                boolean validForConflict = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    if (c != 7) {
                                        // '\b' is char 8, so this branch handles field id 8, the
                                        // signature string.
                                        if (c != '\b') {
                                            m0_2.E(parcel, readInt);
                                        } else {
                                            signature = m0_2.k(parcel, readInt);
                                        }
                                    } else {
                                        validForConflict = m0_2.y(parcel, readInt);
                                    }
                                } else {
                                    driveId = (DriveId) m0_2.j(parcel, readInt, DriveId.CREATOR);
                                }
                            } else {
                                mode = m0_2.A(parcel, readInt);
                            }
                        } else {
                            requestId = m0_2.A(parcel, readInt);
                        }
                    } else {
                        parcelFileDescriptor = (ParcelFileDescriptor) m0_2.j(parcel, readInt, ParcelFileDescriptor.CREATOR);
                    }
                }
                m0_2.p(parcel, end);
                return new FileContents(parcelFileDescriptor, requestId, mode, driveId, validForConflict, signature);
            }
            // resourceType starts at -1 while the two longs start at 0; id 1 is not stored, and
            // the constructor takes the string (id 2) first, then ids 3, 4 and 5.
            case 23: {
                int end = m0_2.F(parcel);
                long sqlId = 0;
                long databaseId = 0;
                String resourceId = null;
                int resourceType = -1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    resourceType = m0_2.A(parcel, readInt);
                                }
                            } else {
                                databaseId = m0_2.B(parcel, readInt);
                            }
                        } else {
                            sqlId = m0_2.B(parcel, readInt);
                        }
                    } else {
                        resourceId = m0_2.k(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new DriveId(resourceId, sqlId, databaseId, resourceType);
            }
            // Only id 1 is kept; an object without it yields a Version with value 0.
            case 24: {
                int end = m0_2.F(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        m0_2.E(parcel, readInt);
                    } else {
                        value = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Version(value);
            }
            case 25: {
                // Takes the shared lock once before the downgrade check
                synchronized (DowngradeableSafeParcel.s) {}
                // This call and the empty synchronized block both run before the bound is read, so
                // they happen even when the parcel holds no fields for this object.
                DowngradeableSafeParcel.l0();
                int end = m0_2.F(parcel);
                String themeColor = null;
                String featuredImageUrl = null;
                String hiResImageUrl = null;
                String iconImageUrl = null;
                String instancePackageName = null;
                String developerName = null;
                Uri hiResImageUri = null;
                Uri iconImageUri = null;
                Uri featuredImageUri = null;
                boolean snapshotsEnabled = false;
                boolean gamepadSupport = false;
                String description = null;
                String secondaryCategory = null;
                String primaryCategory = null;
                String displayName = null;
                String applicationId = null;
                boolean realTimeEnabled = false;
                boolean turnBasedEnabled = false;
                boolean muted = false;
                boolean identitySharingConfirmed = false;
                boolean playEnabled = false;
                boolean installed = false;
                int gameplayAclStatus = 0;
                int achievementCount = 0;
                int leaderboardCount = 0;
                // Field ids 1 to 25 map one to one onto the constructor's arguments in the same
                // order, so argument k is field k. Strings and Uris default to null, booleans to
                // false and the three ints to 0.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            applicationId = m0_2.k(parcel, readInt);
                            break;
                        case 2:
                            displayName = m0_2.k(parcel, readInt);
                            break;
                        case 3:
                            primaryCategory = m0_2.k(parcel, readInt);
                            break;
                        case 4:
                            secondaryCategory = m0_2.k(parcel, readInt);
                            break;
                        case 5:
                            description = m0_2.k(parcel, readInt);
                            break;
                        case 6:
                            developerName = m0_2.k(parcel, readInt);
                            break;
                        case 7:
                            iconImageUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                            break;
                        case 8:
                            hiResImageUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                            break;
                        case 9:
                            featuredImageUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                            break;
                        case 10:
                            playEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 11:
                            installed = m0_2.y(parcel, readInt);
                            break;
                        case 12:
                            instancePackageName = m0_2.k(parcel, readInt);
                            break;
                        case 13:
                            gameplayAclStatus = m0_2.A(parcel, readInt);
                            break;
                        case 14:
                            achievementCount = m0_2.A(parcel, readInt);
                            break;
                        case 15:
                            leaderboardCount = m0_2.A(parcel, readInt);
                            break;
                        case 16:
                            realTimeEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 17:
                            turnBasedEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 18:
                            iconImageUrl = m0_2.k(parcel, readInt);
                            break;
                        case 19:
                            hiResImageUrl = m0_2.k(parcel, readInt);
                            break;
                        case 20:
                            featuredImageUrl = m0_2.k(parcel, readInt);
                            break;
                        case 21:
                            muted = m0_2.y(parcel, readInt);
                            break;
                        case 22:
                            identitySharingConfirmed = m0_2.y(parcel, readInt);
                            break;
                        case 23:
                            snapshotsEnabled = m0_2.y(parcel, readInt);
                            break;
                        case 24:
                            themeColor = m0_2.k(parcel, readInt);
                            break;
                        case 25:
                            gamepadSupport = m0_2.y(parcel, readInt);
                            break;
                        default:
                            m0_2.E(parcel, readInt);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                return new GameEntity(applicationId, displayName, primaryCategory, secondaryCategory, description, developerName, iconImageUri, hiResImageUri, featuredImageUri, playEnabled, installed, instancePackageName, gameplayAclStatus, achievementCount, leaderboardCount, realTimeEnabled, turnBasedEnabled, iconImageUrl, hiResImageUrl, featuredImageUrl, muted, identitySharingConfirmed, snapshotsEnabled, themeColor, gamepadSupport);
            }
            // Delegated to a separate method that reads with the same prelude and loop shape as
            // kind 25.
            case 26:
                return readPlayerEntity(parcel);
            // Ids 1, 2 and 3 are an int and two longs read with m0_2.B; the constructor takes them
            // in id order and missing ones stay 0.
            case 27: {
                int end = m0_2.F(parcel);
                int id = 0;
                long start = 0;
                long finish = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                m0_2.E(parcel, readInt);
                            } else {
                                finish = m0_2.B(parcel, readInt);
                            }
                        } else {
                            start = m0_2.B(parcel, readInt);
                        }
                    } else {
                        id = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Timing(id, start, finish);
            }
            // Two longs (ids 1, 2) then two nested Timing objects (ids 3, 4), each read through
            // Timing.CREATOR; absent nested objects stay null and the constructor takes ids 1 to 4
            // in order.
            case 28: {
                int end = m0_2.F(parcel);
                long startTime = 0;
                long endTime = 0;
                Timing currentTiming = null;
                Timing nextTiming = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    nextTiming = (Timing) m0_2.j(parcel, readInt, Timing.CREATOR);
                                }
                            } else {
                                currentTiming = (Timing) m0_2.j(parcel, readInt, Timing.CREATOR);
                            }
                        } else {
                            endTime = m0_2.B(parcel, readInt);
                        }
                    } else {
                        startTime = m0_2.B(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new SubmitRequest(startTime, endTime, currentTiming, nextTiming);
            }
            // Any type outside 0 to 28 reads an Identity: an int status at id 1, then three
            // strings at ids 2, 3 and 4, passed to the constructor in id order.
            default: {
                int end = m0_2.F(parcel);
                int status = 0;
                String avatar = null;
                String displayName = null;
                String nickname = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    m0_2.E(parcel, readInt);
                                } else {
                                    avatar = m0_2.k(parcel, readInt);
                                }
                            } else {
                                displayName = m0_2.k(parcel, readInt);
                            }
                        } else {
                            nickname = m0_2.k(parcel, readInt);
                        }
                    } else {
                        status = m0_2.A(parcel, readInt);
                    }
                }
                m0_2.p(parcel, end);
                return new Identity(status, nickname, displayName, avatar);
            }
        }
    }

    /**
     * Reads kind 26 with the same prelude as kind 25. Stored ids are 1 to 9, 14 to 16, 18 to 25,
     * 29, 33 and 35 to 37; every other id, such as 10 or 17, goes to m0_2.E. The constructor takes
     * the stored fields in ascending id order.
     */
    private final Object readPlayerEntity(Parcel parcel) {
        // Takes the shared lock once before the downgrade check
        synchronized (DowngradeableSafeParcel.s) {}
        DowngradeableSafeParcel.l0();
        int end = m0_2.F(parcel);
        String playerId = null;
        String displayName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        String iconImageUrl = null;
        String hiResImageUrl = null;
        String title = null;
        GameInfo gameInfo = null;
        SubmitRequest submitRequest = null;
        String gamerTag = null;
        String name = null;
        Uri bannerLandscapeUri = null;
        String bannerLandscapeUrl = null;
        Uri bannerPortraitUri = null;
        String bannerPortraitUrl = null;
        Identity identity = null;
        Version version = null;
        String gamePlayerId = null;
        long retrievedTimestamp = 0L;
        long lastPlayedTimestamp = 0L;
        int inCircles = 0;
        boolean profileVisible = false;
        boolean debugAccess = false;
        boolean autoSignIn = false;
        // unlockedCount alone starts at -1, so a PlayerEntity read without field 29 carries -1;
        // the other longs and the int start at 0.
        long unlockedCount = -1L;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    playerId = m0_2.k(parcel, readInt);
                    break;
                case 2:
                    displayName = m0_2.k(parcel, readInt);
                    break;
                case 3:
                    iconImageUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                    break;
                case 4:
                    hiResImageUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                    break;
                case 5:
                    retrievedTimestamp = m0_2.B(parcel, readInt);
                    break;
                case 6:
                    inCircles = m0_2.A(parcel, readInt);
                    break;
                case 7:
                    lastPlayedTimestamp = m0_2.B(parcel, readInt);
                    break;
                case 8:
                    iconImageUrl = m0_2.k(parcel, readInt);
                    break;
                case 9:
                    hiResImageUrl = m0_2.k(parcel, readInt);
                    break;
                case 14:
                    title = m0_2.k(parcel, readInt);
                    break;
                case 15:
                    // Fields 15, 16, 33 and 35 are nested objects read through their types'
                    // CREATOR fields and cast; absent ones stay null.
                    gameInfo = (GameInfo) m0_2.j(parcel, readInt, GameInfo.CREATOR);
                    break;
                case 16:
                    submitRequest = (SubmitRequest) m0_2.j(parcel, readInt, SubmitRequest.CREATOR);
                    break;
                case 18:
                    profileVisible = m0_2.y(parcel, readInt);
                    break;
                case 19:
                    debugAccess = m0_2.y(parcel, readInt);
                    break;
                case 20:
                    gamerTag = m0_2.k(parcel, readInt);
                    break;
                case 21:
                    name = m0_2.k(parcel, readInt);
                    break;
                case 22:
                    bannerLandscapeUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                    break;
                case 23:
                    bannerLandscapeUrl = m0_2.k(parcel, readInt);
                    break;
                case 24:
                    bannerPortraitUri = (Uri) m0_2.j(parcel, readInt, Uri.CREATOR);
                    break;
                case 25:
                    bannerPortraitUrl = m0_2.k(parcel, readInt);
                    break;
                case 29:
                    unlockedCount = m0_2.B(parcel, readInt);
                    break;
                case 33:
                    identity = (Identity) m0_2.j(parcel, readInt, Identity.CREATOR);
                    break;
                case 35:
                    version = (Version) m0_2.j(parcel, readInt, Version.CREATOR);
                    break;
                case 36:
                    autoSignIn = m0_2.y(parcel, readInt);
                    break;
                case 37:
                    gamePlayerId = m0_2.k(parcel, readInt);
                    break;
                default:
                    m0_2.E(parcel, readInt);
                    break;
            }
        }
        m0_2.p(parcel, end);
        return new PlayerEntity(playerId, displayName, iconImageUri, hiResImageUri, retrievedTimestamp, inCircles, lastPlayedTimestamp, iconImageUrl, hiResImageUrl, title, gameInfo, submitRequest, profileVisible, debugAccess, gamerTag, name, bannerLandscapeUri, bannerLandscapeUrl, bannerPortraitUri, bannerPortraitUrl, unlockedCount, identity, version, autoSignIn, gamePlayerId);
    }

    /**
     * Writes a GameConfig in the id layout that kind 20 of createFromParcel reads: ids 1 to 8 and
     * 10 to 15 in ascending order. i is forwarded as the write flags to every nested array and
     * parcelable write.
     */
    public static void writeGameConfig(GameConfig gameConfig, Parcel parcel, int i) {
        // All field writes sit between this call and finishObjectHeader, which receives the
        // returned value at the end.
        int header = AppFlags.beginObjectHeader(parcel, 20293);
        int version = gameConfig.version;
        // Each int field is written as a header with its id and a length of 4, then one writeInt,
        // which writes four bytes, so the declared length matches what follows.
        AppFlags.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = gameConfig.serviceId;
        AppFlags.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = gameConfig.clientVersion;
        AppFlags.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        // Fields 4 to 8 go through writers that take the id directly, in the order 4, 5, 6, 7, 8
        // that kind 20 stores them.
        AppFlags.writeString(parcel, 4, gameConfig.packageName);
        AppFlags.writeIBinder(parcel, 5, gameConfig.binder);
        AppFlags.writeTypedArray(parcel, 6, gameConfig.scopes, i);
        AppFlags.writeBundle(parcel, 7, gameConfig.extras);
        AppFlags.writeParcelable(parcel, 8, gameConfig.account, i);
        // Id 9 is never written; ids 10 and 11 hold defaultFeatures and apiFeatures, which kind 20
        // reads back into the locals of the same names.
        AppFlags.writeTypedArray(parcel, 10, gameConfig.defaultFeatures, i);
        AppFlags.writeTypedArray(parcel, 11, gameConfig.apiFeatures, i);
        boolean telemetryRequested = gameConfig.telemetryRequested;
        AppFlags.writeHeader(parcel, 12, 4);
        // Booleans go out as an int under a length-4 header, with true written as 1 and false as
        // 0.
        parcel.writeInt(telemetryRequested ? 1 : 0);
        int connectionType = gameConfig.connectionType;
        AppFlags.writeHeader(parcel, 13, 4);
        parcel.writeInt(connectionType);
        boolean attributed = gameConfig.attributed;
        AppFlags.writeHeader(parcel, 14, 4);
        parcel.writeInt(attributed ? 1 : 0);
        // attributionTag goes last at id 15, the highest id kind 20 stores.
        AppFlags.writeString(parcel, 15, gameConfig.attributionTag);
        // Receives the value from beginObjectHeader, so it must run after every field has been
        // written.
        AppFlags.finishObjectHeader(parcel, header);
    }
}
